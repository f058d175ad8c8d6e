package reports;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The user's crash-report choice: sendingAllowed completes once sending is allowed. */
public final class DataCollection {
    public final TaskCompletionSource<Void> sendingAllowed = new TaskCompletionSource<>();
}
