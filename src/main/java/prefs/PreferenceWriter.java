package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores single values in preference files and applies each change. */
public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    /** Stores value under key and applies the change. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Stores a boolean in the named preferences file. */
    public static void putBoolean(Context context, String file, int mode, String key, boolean value) {
        context.getSharedPreferences(file, mode).edit().putBoolean(key, value).apply();
    }

    /** Stores an int in the named preferences file. */
    public static void putInt(Context context, String file, int mode, String key, int value) {
        context.getSharedPreferences(file, mode).edit().putInt(key, value).apply();
    }
}
