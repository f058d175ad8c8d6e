package events;

/** Asks the screens to reload: the configuration, the content, or both. */
public final class RefreshEvent {
    public final boolean config;
    public final boolean content;

    public RefreshEvent(boolean config, boolean content) {
        this.config = config;
        this.content = content;
    }
}
