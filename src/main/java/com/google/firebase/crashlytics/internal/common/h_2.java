package com.google.firebase.crashlytics.internal.common;

import java.io.File;
import java.io.FilenameFilter;

/** The app's own filter of session files (".session"). */
public final class h_2 implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".session");
    }
}
