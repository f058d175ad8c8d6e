package reports;

import app.prefs.SharedStateHelper;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.n_2;

/** Once the crash-report settings arrive, sends every cached report and marks them handled. */
public final class SendReportsContinuation implements SuccessContinuation<Object, Void> {
    public SharedStateHelper owner;

    @Override
    public Task<Void> then(Object settings) {
        n_2 controller = (n_2) owner.second;
        return controller.m.e(null, controller.e.a).continueWith(controller.e.a, sent -> {
            controller.q.trySetResult(null);
            return null;
        });
    }
}
