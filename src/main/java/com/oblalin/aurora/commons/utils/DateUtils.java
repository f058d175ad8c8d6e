package com.oblalin.aurora.commons.utils;

import android.util.Log;

public final class DateUtils {
    private DateUtils() {
    }

    public static void log(String message) {
        Log.d("DateUtils", message);
    }
}
