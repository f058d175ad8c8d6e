package push;

/** The push service's own record of whether the user gets push notifications. */
public final class PushNotificationStore {
    private static final PushNotificationStore INSTANCE = new PushNotificationStore();
    private boolean pushNotificationEnabled;

    public static PushNotificationStore get() {
        return INSTANCE;
    }

    public void setPushNotificationEnabled(boolean enabled) {
        pushNotificationEnabled = enabled;
    }
}
