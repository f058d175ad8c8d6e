package com.oblalin.aurora.commons.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.oblalin.aurora.zeus.utils.AppUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import okhttp3.OkHttpClient;

public final class DateUtils {
    private DateUtils() {
    }

    public static void log(String message) {
        Log.d("DateUtils", message);
    }

    private static OkHttpClient okHttpClient;

    /** The app's one HTTP client, shared by the image loaders and the REST services. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static void setAccessibilityText(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    public static void hideKeyboard(View view) {
        AppUtils.hideKeyboard(view);
    }

    public static void requestAccessibilityFocus(View view) {
        if (view != null) {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /** Whole days from today to the day of instant (ISO-8601), in the device's zone; null without one. */
    public static Integer daysUntil(String instant) {
        if (instant == null) return null;
        ZoneId zone = ZoneId.systemDefault();
        return (int) ChronoUnit.DAYS.between(LocalDate.now(zone), Instant.parse(instant).atZone(zone).toLocalDate());
    }

    /** Whether hints are to drop their trailing "...": with large text, where the full hint does not fit. */
    public static boolean useShortHint(Context context) {
        return context != null && context.getResources().getConfiguration().fontScale > 1.3f;
    }
}
