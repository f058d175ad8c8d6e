package androidx.room;

import android.content.SharedPreferences;

/** The app's own preference helper (not part of Room). */
public final class e0_2 {
    private e0_2() {
    }

    /** Stores value under key and applies the change. */
    public static void t(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
