package androidx.camera.core;

import android.util.Log;

import app.settings.AppSettings;

/** The app's own string and colour helpers (not part of CameraX). */
public final class e_2 {
    private e_2() {
    }

    /** value, or fallback when value is null. */
    public static String i(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /** The default brand colour, "#rrggbb". */
    public static String o0() {
        return AppSettings.getColorPrimaryHex();
    }

    /** True when value holds at least one character. */
    public static boolean T0(String value) {
        return value != null && !value.isEmpty();
    }

    public static void X0(String tag, String message) {
        Log.d(tag, message);
    }
}
