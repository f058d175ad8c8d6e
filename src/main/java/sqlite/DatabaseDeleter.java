package sqlite;

import java.io.File;

/** The recovery from a corrupt database: its file is deleted, with its journal and write-ahead log. */
public final class DatabaseDeleter {
    public static void delete(DatabaseHandle handle) {
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            new File(handle.file.getPath() + suffix).delete();
        }
    }
}
