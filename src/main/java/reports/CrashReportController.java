package reports;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import crashlog.CrashLogger;
import files.FileStore;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The crash-report controller (the crash-reporting SDK is not served here): its report folders,
 * the sender, and the signals of the send-or-delete decision. Sending is a stand-in of the
 * crash-report service: each report is logged and leaves the queue.
 */
public final class CrashReportController {
    /** Files of earlier sessions left in the base folder. */
    public static final SessionFileFilter SESSION_FILES = new SessionFileFilter();
    public final FileStore files;
    public final Sender sender;
    /** Whether the user allowed reports to be sent. */
    public final DataCollection dataCollection = new DataCollection();
    public final Workers workers;
    /** Completed once the cached reports were sent or deleted. */
    public final TaskCompletionSource<Void> reportsHandled = new TaskCompletionSource<>();

    public CrashReportController(FileStore files, ReportWorker worker) {
        this.files = files;
        this.sender = new Sender(files);
        this.workers = new Workers(worker);
    }

    /** Moves the earlier sessions' files into the report queue. */
    public static Task<Void> moveSessionFilesToQueue(CrashReportController controller) {
        return Tasks.call(controller.workers.worker, () -> {
            for (File file : FileStore.safeList(controller.files.baseDir.listFiles(SESSION_FILES))) {
                file.renameTo(new File(controller.files.queueDir, file.getName()));
            }
            return null;
        });
    }

    public static final class Workers {
        public final ReportWorker worker;

        Workers(ReportWorker worker) {
            this.worker = worker;
        }
    }

    public static final class Persistence {
        public final FileStore files;

        Persistence(FileStore files) {
            this.files = files;
        }
    }

    public static final class Sender {
        public final Persistence persistence;

        Sender(FileStore files) {
            this.persistence = new Persistence(files);
        }

        /** Sends the queued reports, only those of sessionId when it is given. */
        public Task<Void> sendReports(String sessionId, Executor executor) {
            return Tasks.call(executor, () -> {
                for (File dir : new File[]{persistence.files.queueDir, persistence.files.priorityDir, persistence.files.nativeDir}) {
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
