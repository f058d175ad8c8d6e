package events;

/** Posted on the state bus (AppBus.state()) when the app's state changes: a screen goes back to an earlier state, or the user is being logged out. */
public class StateChangeEvent {
    public boolean changed;
    public boolean isLoggingOut;
}
