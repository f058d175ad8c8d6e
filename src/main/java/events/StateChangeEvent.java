package events;

/** The app's state changed; isLoggingOut when the user is being logged out. */
public class StateChangeEvent {
    public boolean isLoggingOut;
}
