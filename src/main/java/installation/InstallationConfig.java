package installation;

/** The layout of the persisted installation file. */
public final class InstallationConfig {
    public static final int version = 1;

    private InstallationConfig() {
    }
}
