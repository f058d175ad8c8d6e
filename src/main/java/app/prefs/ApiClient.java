package app.prefs;

/** A client of a platform API that needs a minimum version of the services app. */
public interface ApiClient {
    int getMinApkVersion();
}
