package events;

/** A switch turned on or off, sent to the registered ToggleEventListener. */
public final class ToggleEvent {
    public final boolean enabled;
    public final boolean immediate;
    public final Object source;
    public final boolean sticky;

    /**
     * As a Kotlin call with default arguments: each bit of mask set from bit 1 on gives that
     * argument its default (false, or null for source).
     */
    public ToggleEvent(boolean enabled, boolean immediate, Object source, boolean sticky, int mask) {
        this.enabled = enabled;
        this.immediate = (mask & 2) == 0 && immediate;
        this.source = (mask & 4) == 0 ? source : null;
        this.sticky = (mask & 8) == 0 && sticky;
    }
}
