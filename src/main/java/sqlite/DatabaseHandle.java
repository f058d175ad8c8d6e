package sqlite;

import java.io.File;

/** An encrypted database file the app opened. */
public final class DatabaseHandle {
    public final File file;

    public DatabaseHandle(File file) {
        this.file = file;
    }
}
