package reports;

import java.util.concurrent.Executor;

/** The crash-report worker: runs its tasks on the executor it is given. */
public final class ReportWorker implements Executor {
    private final Executor executor;

    public ReportWorker(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
