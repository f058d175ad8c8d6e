package reports;

/** A crash-time report request: the controller, and whether to send the current session only. */
public final class ReportRequest {
    public final CrashReportController controller;
    public final boolean currentSessionOnly;

    public ReportRequest(CrashReportController controller, boolean currentSessionOnly) {
        this.controller = controller;
        this.currentSessionOnly = currentSessionOnly;
    }
}
