package com.oblalin.aurora.zeus.utils;

import com.squareup.picasso.w_2;

import events.RefreshEvent;

/** Helpers of the zeus screens. */
public final class AppUtils {
    public static final String tag = "AppUtils";

    private AppUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** The value trimmed, or "" for null. */
    public static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }

    /** "#" plus the hex digits of color, or "" when it holds none. */
    public static String formatColor(String color) {
        String digits = sanitize(color).replace("#", "");
        return digits.isEmpty() ? "" : "#" + digits;
    }

    /** Tells the screens to reload their configuration, as after a brand colour change. */
    public static void refreshConfig() {
        w_2.L().a(new RefreshEvent(true, false));
    }
}
