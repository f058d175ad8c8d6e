/*
 * Static forwards to Tasks: an already completed task holding a value, and a task that completes
 * once every listed task has completed.
 */
package support;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public final class TaskHelpers {
    private TaskHelpers() {
    }

    public static <T> Task<T> forResult(T result) {
        return Tasks.forResult(result);
    }

    public static Task<Void> whenAll(List<Task<?>> tasks) {
        return Tasks.whenAll(tasks);
    }
}
