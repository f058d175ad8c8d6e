package files;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reporter's folders: its base folder and the report queues under it. */
public final class FileStore {
    public final File baseDir;
    public final File queueDir;
    public final File priorityDir;
    public final File nativeDir;

    public FileStore(File baseDir) {
        this.baseDir = baseDir;
        this.queueDir = new File(baseDir, "reports");
        this.priorityDir = new File(baseDir, "priority-reports");
        this.nativeDir = new File(baseDir, "native-reports");
        for (File dir : new File[]{baseDir, queueDir, priorityDir, nativeDir}) {
            dir.mkdirs();
        }
    }

    /** The files, or an empty list for null (a folder that could not be listed). */
    public static List<File> safeList(File[] files) {
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
