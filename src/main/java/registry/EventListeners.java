package registry;

import events.ToggleEventListener;

/** Holds the one ToggleEventListener that is listening now, or null. */
public final class EventListeners {
    private static ToggleEventListener listener;

    private EventListeners() {
    }

    public static ToggleEventListener getListener() {
        return listener;
    }

    public static void setListener(ToggleEventListener value) {
        listener = value;
    }
}
