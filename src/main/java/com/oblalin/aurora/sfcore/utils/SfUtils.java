/*
 * Static helpers that each pass their argument to an AppUtils method and return its result. The
 * private constructor keeps the class from being instantiated.
 */
package com.oblalin.aurora.sfcore.utils;

import com.oblalin.aurora.zeus.utils.AppUtils;

/** Helpers of the sfcore screens; the shared ones are AppUtils'. */
public final class SfUtils {
    private SfUtils() {
    }

    public static boolean hasValue(String value) {
        return AppUtils.isNotEmpty(value);
    }

    public static String sanitize(String value) {
        return AppUtils.sanitize(value);
    }

    public static String normalizeColor(String color) {
        return AppUtils.formatColor(color);
    }

    public static void refreshData() {
        AppUtils.refreshConfig();
    }
}
