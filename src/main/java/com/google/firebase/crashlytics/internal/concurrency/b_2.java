package com.google.firebase.crashlytics.internal.concurrency;

import java.util.concurrent.Executor;

/** The app's own crash-report worker: runs its tasks on the executor it is given. */
public final class b_2 implements Executor {
    private final Executor executor;

    public b_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
