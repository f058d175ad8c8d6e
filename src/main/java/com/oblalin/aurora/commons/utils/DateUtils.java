package com.oblalin.aurora.commons.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.oblalin.aurora.zeus.utils.AppUtils;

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

    /** Whether hints are to drop their trailing "...": with large text, where the full hint does not fit. */
    public static boolean useShortHint(Context context) {
        return context != null && context.getResources().getConfiguration().fontScale > 1.3f;
    }
}
