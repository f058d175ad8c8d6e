package androidx.compose.material;

import android.content.Context;

/** The app's own preference helpers (not part of Compose). */
public final class r_2 {
    private r_2() {
    }

    /** Stores a boolean in the named preferences file. */
    public static void B(Context context, String file, int mode, String key, boolean value) {
        context.getSharedPreferences(file, mode).edit().putBoolean(key, value).apply();
    }

    /** Stores an int in the named preferences file. */
    public static void A(Context context, String file, int mode, String key, int value) {
        context.getSharedPreferences(file, mode).edit().putInt(key, value).apply();
    }
}
