package androidx.camera.core;

import android.util.Log;

import app.prefs.SharedStateHelper;
import app.settings.AppSettings;

import com.oblalin.aurora.commons.model.va.ExternalVirtualAssistantDetails;
import com.oblalin.aurora.zeus.utils.AppUtils;

import links.LinkUtils;
import prefs.AppPrefs;

/** The app's own string, colour and settings helpers (not part of CameraX). */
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
        return AppUtils.isNotEmpty(value);
    }

    /** The app's name, as notices name their sender. */
    public static String H() {
        return i(SharedStateHelper.getAppName(), "");
    }

    public static void X0(String tag, String message) {
        Log.d(tag, message);
    }

    /** The feed's mode, such as "timeline". */
    public static String V() {
        return SharedStateHelper.getFeedMode();
    }

    /** The brand colour. */
    public static int K() {
        return SharedStateHelper.getBrandColorRgb();
    }

    /** Where the virtual assistant's configuration is served: the tenant's address. */
    public static String E0() {
        return LinkUtils.normalizeLink(SharedStateHelper.getBaseUrl());
    }

    /** The tenant id of the virtual assistant's configuration. */
    public static String w0() {
        return AppPrefs.primaryPrefs.getString("virtual_assistant_tenant_id", "");
    }

    /** The virtual assistant's application id. */
    public static String D0() {
        return AppPrefs.primaryPrefs.getString("virtual_assistant_application_id", "");
    }

    /** The external (Yellow AI) assistant's details. */
    public static ExternalVirtualAssistantDetails F0() {
        return new ExternalVirtualAssistantDetails(AppPrefs.primaryPrefs.getString("yellow_ai_bot_name", ""));
    }

    /** The tenant's enterprise search integrations, stored as JSON; empty without any. */
    public static java.util.List<enterprisesearch.SearchIntegration> U() {
        return new com.google.gson.Gson().fromJson(AppPrefs.prefs.getString("enterpriseSearchIntegrations", "[]"),
                new com.google.gson.reflect.TypeToken<java.util.List<enterprisesearch.SearchIntegration>>() { }.getType());
    }
}
