package reports;

/** The crash-report settings, as fetched for the app. */
public final class ReportSettings {
}
