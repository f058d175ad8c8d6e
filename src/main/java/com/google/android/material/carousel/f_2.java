package com.google.android.material.carousel;

import java.io.File;

import sqlite.DatabaseHandle;

/** The app's own recovery from a corrupt database (not part of Material): the file is deleted. */
public final class f_2 {
    public static void c(DatabaseHandle handle) {
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            new File(handle.file.getPath() + suffix).delete();
        }
    }
}
