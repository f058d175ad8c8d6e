package settings;

import app.prefs.SharedStateHelper;
import app.settings.AppSettings;

import com.oblalin.aurora.commons.model.va.ExternalVirtualAssistantDetails;

import links.LinkUtils;
import prefs.AppPrefs;

/** Values of the tenant's settings as the screens show them, with their defaults. */
public final class SettingValues {
    private SettingValues() {
    }

    /** value, or fallback when value is null. */
    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /** The default brand colour, "#rrggbb". */
    public static String getDefaultBrandColor() {
        return AppSettings.getColorPrimaryHex();
    }

    /** The app's name, as notices name their sender. */
    public static String getAppName() {
        return orDefault(SharedStateHelper.getAppName(), "");
    }

    /** Where the virtual assistant's configuration is served: the tenant's address. */
    public static String getTenantUrl() {
        return LinkUtils.normalizeLink(SharedStateHelper.getBaseUrl());
    }

    /** The tenant id of the virtual assistant's configuration. */
    public static String getVirtualAssistantTenantId() {
        return AppPrefs.primaryPrefs.getString("virtual_assistant_tenant_id", "");
    }

    /** The virtual assistant's application id. */
    public static String getVirtualAssistantApplicationId() {
        return AppPrefs.primaryPrefs.getString("virtual_assistant_application_id", "");
    }

    /** The external (Yellow AI) assistant's details. */
    public static ExternalVirtualAssistantDetails getExternalAssistantDetails() {
        return new ExternalVirtualAssistantDetails(AppPrefs.primaryPrefs.getString("yellow_ai_bot_name", ""));
    }

    /** The tenant's enterprise search integrations, stored as JSON; empty without any. */
    public static java.util.List<enterprisesearch.SearchIntegration> getSearchIntegrations() {
        return new com.google.gson.Gson().fromJson(AppPrefs.prefs.getString("enterpriseSearchIntegrations", "[]"),
                new com.google.gson.reflect.TypeToken<java.util.List<enterprisesearch.SearchIntegration>>() { }.getType());
    }
}
