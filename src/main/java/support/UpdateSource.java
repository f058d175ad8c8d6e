package support;

/** Where the update client learns of app updates: the app store's listing of this package. */
public final class UpdateSource {
    public final String packageName;

    public UpdateSource(String packageName) {
        this.packageName = packageName;
    }
}
