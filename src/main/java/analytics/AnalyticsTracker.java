package analytics;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the analytics service: user properties and screen views are logged, not sent. */
public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public static void setPushNotificationsEnabled(boolean enabled) {
        Log.i("AnalyticsTracker", "push_notifications_enabled=" + enabled);
    }

    public void trackScreenView(Activity activity, String screenName, String screenClass) {
        Log.i("AnalyticsTracker", "screen_view=" + screenName);
    }
}
