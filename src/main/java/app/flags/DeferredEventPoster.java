/*
 * Runnable that, when run, hands a ToggleEvent carrying the stored enabled value to the listener
 * registered at that moment.
 */
package app.flags;

import events.ToggleEvent;
import events.ToggleEventListener;
import registry.EventListeners;

public final class DeferredEventPoster implements Runnable {
    public final boolean enabled;

    public DeferredEventPoster(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ToggleEventListener listener = EventListeners.getListener();
        // If no listener is registered at run time, the event is dropped, not queued.
        if (listener != null) {
            // mask 14: the last three arguments take their defaults
            listener.onEvent(new ToggleEvent(enabled, false, null, false, 14));
        }
    }
}
