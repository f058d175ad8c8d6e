package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.concurrency.b_2;

import crashlog.CrashLogger;
import files.FileStore;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The app's own crash-report controller (the crash-reporting SDK is not served here): its report
 * folders, the sender, and the signals of the send-or-delete decision. Sending is a stand-in of
 * the crash-report service: each report is logged and leaves the queue.
 */
public final class n_2 {
    /** Files of earlier sessions left in the base folder. */
    public static final h_2 r = new h_2();
    public final FileStore g;
    public final Sender m;
    /** Whether the user allowed reports to be sent. */
    public final u_2 b = new u_2();
    public final Workers e;
    /** Completed once the cached reports were sent or deleted. */
    public final TaskCompletionSource<Void> q = new TaskCompletionSource<>();

    public n_2(FileStore files, b_2 worker) {
        this.g = files;
        this.m = new Sender(files);
        this.e = new Workers(worker);
    }

    /** Moves the earlier sessions' files into the report queue. */
    public static Task<Void> a(n_2 controller) {
        return Tasks.call(controller.e.a, () -> {
            for (File file : FileStore.safeList(controller.g.baseDir.listFiles(r))) {
                file.renameTo(new File(controller.g.queueDir, file.getName()));
            }
            return null;
        });
    }

    public static final class Workers {
        public final b_2 a;

        Workers(b_2 worker) {
            this.a = worker;
        }
    }

    public static final class Persistence {
        public final FileStore b;

        Persistence(FileStore files) {
            this.b = files;
        }
    }

    public static final class Sender {
        public final Persistence b;

        Sender(FileStore files) {
            this.b = new Persistence(files);
        }

        /** Sends the queued reports, only those of sessionId when it is given. */
        public Task<Void> e(String sessionId, Executor executor) {
            return Tasks.call(executor, () -> {
                for (File dir : new File[]{b.b.queueDir, b.b.priorityDir, b.b.nativeDir}) {
                    for (File report : FileStore.safeList(dir.listFiles())) {
                        if (sessionId == null || report.getName().startsWith(sessionId)) {
                            CrashLogger.instance.debug("Sent report " + report.getName(), null);
                            report.delete();
                        }
                    }
                }
                return null;
            });
        }
    }
}
