package files;

import java.io.File;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes each file, and each folder with what it holds. */
    public static void deleteAll(List<File> files) {
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAll(FileStore.safeList(file.listFiles()));
            }
            file.delete();
        }
    }
}
