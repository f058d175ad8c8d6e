/*
 * The settings value passed in is ignored, and both the send and the marking run on the
 * controller's report worker, one after the other.
 */
package reports;

import app.prefs.SharedStateHelper;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** Once the crash-report settings arrive, sends every cached report and marks them handled. */
public final class SendReportsContinuation implements SuccessContinuation<Object, Void> {
    public SharedStateHelper owner;

    @Override
    public Task<Void> then(Object settings) {
        CrashReportController controller = (CrashReportController) owner.second;
        return controller.sender.sendReports(null, controller.workers.worker).continueWith(controller.workers.worker, sent -> {
            // continueWith runs even when sending failed, and trySetResult leaves reportsHandled
            // unchanged if it has already completed.
            controller.reportsHandled.trySetResult(null);
            return null;
        });
    }
}
