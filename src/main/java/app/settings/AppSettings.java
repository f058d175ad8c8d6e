/*
 * Keeps the app's per-session configuration: string values such as URLs, ids, colors and the
 * package version, plus plain flags and counters. Each string getter tries the in-memory
 * SessionCache field first, then the logged-in store, then a default. Many setters return early
 * when the new value equals the cached one. The color getters share one chain: with
 * FeatureFlags.forceDarkThemeColors set, everything goes through getColorPrimaryHex(), which
 * prefers the dark primary color and falls back to color resources. A few setters also signal the
 * rest of the app: brand color and package version changes can call SfUtils.refreshData(), a new
 * photo URL emits on EventBus.subject, and a recognition flag change posts a RefreshEvent.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.app.NotificationManagerCompat;

import com.simpplr.backyard.R;
import bus.AppBus;
import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper;
import com.oblalin.aurora.commons.database.core.CoreDatabase;
import com.oblalin.aurora.commons.utils.FeatureFlags;
import com.oblalin.aurora.sfcore.utils.SfUtils;
import com.oblalin.aurora.zeus.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.MainApplication;
import cache.SessionCache;
import events.EventBus;
import events.RefreshEvent;
import prefs.AppPrefs;
import push.PushNotificationStore;
import settings.SettingValues;
import database.StoredValues;

/**
 * Settings store with two tiers. Most string values live first in static SessionCache fields. Only
 * while isUserLoggedIn() is true are they also written through ChatSdkHelper.save and read back
 * with StoredValues.get. When the user is logged out, getters fall back to "" or a default, and
 * setters change memory only. Plain flags and counters go straight into the "NextPageTokenPopular"
 * preferences file, opened in mode 0 (MODE_PRIVATE). Preference key strings are persisted names.
 * Changing one, even to match its method name, orphans the values already stored on the device.
 */
public final class AppSettings {

    /**
     * Lazily created by getInstance(). The object carries no state of its own, because
     * setBrandColor and setDarkPrimaryColor write only the static SessionCache fields and the
     * store.
     */
    public static AppSettings instance;

    /**
     * Brings the stored push flag back in line with the system notification setting, but only when
     * the two differ and a bundle code is known.
     */
    public static void syncPushNotificationState() {
        boolean appEnabled = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("pushNotificationEnabled", false);
        if (appEnabled != NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled()) {
            getInstance();
            // Logged out with no cached bundle code, getBundleCode() returns "", so nothing is
            // written. The mismatch then remains, and a later call tries again.
            if (SfUtils.hasValue(getBundleCode())) {
                // The store receives the live system value, not the stale preference read above.
                PushNotificationStore.get().setPushNotificationEnabled(NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled());
                savePushNotificationEnabled();
            }
        }
    }

    /**
     * Records the current system notification setting rather than a passed value. apply() updates
     * the in-memory preferences at once and writes to disk in the background.
     */
    public static void savePushNotificationEnabled() {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putBoolean("pushNotificationEnabled", NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled());
        editor.apply();
    }

    /**
     * Like the other one-line setters below, this writes straight to the preferences file whether
     * or not the user is logged in.
     */
    public static void setMobileTileEnabled(boolean enabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isMobileTileEnabled", enabled).apply();
    }

    public static void setSegmentationInProgress(boolean segmentationInProgress) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("issegmentationInProgress",segmentationInProgress).apply();
    }

    /**
     * Reads the "isSysAdmin" key written by setSysAdmin. isSystemAdmin() reads a different key,
     * "systemadmin", so the two results can disagree.
     */
    public static boolean isSysAdmin() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isSysAdmin", false);
    }


    public static void setNotificationCount(int notificationCount) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putInt("notificationCount", notificationCount).apply();
    }
    public static boolean isShowContentModeration() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("showContentModeration", false);
    }


    /**
     * Returns 32 until a count has been stored under "ListingCount".
     */
    public static int getListingCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("ListingCount", 32);
    }


    /**
     * This is an instance method, unlike the static setters, so callers reach it through
     * getInstance(). Empty input is ignored, and an argument equal to SessionCache.brandColor, with or
     * without its "#", returns early.
     */
    public final void setBrandColor(String brandColor) {
        if (!SfUtils.hasValue(brandColor))
            return;
        // Used only for the comparisons below. For example "abc123" becomes "#abc123", and a value
        // that already starts with "#" is kept.
        String brandColorHex = brandColor.startsWith("#") ? brandColor : "#" + brandColor;
        if (SfUtils.hasValue(SessionCache.brandColor) &&
                SessionCache.brandColor.equals(brandColorHex)) {
            return;
        }
        // Read before SessionCache.brandColor is overwritten, so it reflects the color in effect
        // before this call.
        String brandColorPrev = getBrandColorString();
        // This compares the argument with its "#", before the rest of normalization and ignoring
        // case, with the color held so far. SfUtils.refreshData() runs only when an earlier color
        // existed and differs, so setting the first color never refreshes.
        if (SfUtils.hasValue(brandColorPrev) && SfUtils.hasValue(brandColor) && !brandColorPrev.equalsIgnoreCase(brandColorHex)) {
            SfUtils.refreshData();
        }
        if (brandColor != null) {
            // Only a six-character input survives this check. For example "1a2b3c" is kept, while
            // an input of any other length is replaced by getColorPrimaryHex() before the pattern
            // runs.
            if (brandColor.length() != 6) {
                brandColor = getColorPrimaryHex();
            }
            if (!brandColor.contains("#")) {
                brandColor = "#" + brandColor;
            }
            // Accepts "#" followed by exactly six or three hex digits of either case. Anything
            // else falls back to getColorPrimaryHex().
            Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
            Matcher matcher = pattern.matcher(brandColor);
            if (!matcher.matches()) {
                brandColor = getColorPrimaryHex();
            }
            // The cache now holds the "#"-prefixed form, so a later call with the same six digits
            // matches brandColorHex and returns early.
            SessionCache.brandColor = brandColor;
            if (isUserLoggedIn()) {
                // Persisted only while logged in. A color set while logged out lives only in
                // SessionCache.
                ChatSdkHelper.save("brandcolor",brandColor);

            }
        }
    }

    /**
     * Normalizes the way setBrandColor does, but never triggers a data refresh.
     */
    public final void setDarkPrimaryColor(String darkPrimaryColor) {
        if (!SfUtils.hasValue(darkPrimaryColor))
            return;
        // The raw argument is compared with the cached "#"-prefixed form. So "1a2b3c" passed twice
        // runs the normalization both times, with the same result.
        if (SfUtils.hasValue(SessionCache.darkPrimaryColor) &&
                SessionCache.darkPrimaryColor.equals(darkPrimaryColor)) {
            return;
        }
        if (darkPrimaryColor != null) {
            if (darkPrimaryColor.length() != 6) {
                // With forceDarkThemeColors set, getColorPrimaryHex() returns the current
                // darkPrimaryColor when one is cached. An invalid input then keeps the old dark
                // color.
                darkPrimaryColor = getColorPrimaryHex();
            }
            if (!darkPrimaryColor.contains("#")) {
                darkPrimaryColor = "#" + darkPrimaryColor;
            }
            Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
            Matcher matcher = pattern.matcher(darkPrimaryColor);
            if (!matcher.matches()) {
                darkPrimaryColor = getColorPrimaryHex();
            }
            SessionCache.darkPrimaryColor = darkPrimaryColor;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("darkPrimaryColor",darkPrimaryColor);
            }
        }
    }
    /**
     * Unlike getSmallPhotoUrl, a value read from the store is not copied into SessionCache, so
     * each call while the cache is empty reads the store again.
     */
    public static String getPackageVersion() {
        if (SfUtils.hasValue(SessionCache.packageVersion)) {
            return SessionCache.packageVersion;
        }
        if (isUserLoggedIn()) {
            String packageVersion = StoredValues.get("PackageVersion");
            if (SfUtils.hasValue(packageVersion))
                return packageVersion;
        }
        return "";
    }

    public static void setPackageVersion(String packageVersion) {
        if (!SfUtils.hasValue(packageVersion))
            return;
        if (SfUtils.hasValue(SessionCache.packageVersion) &&
                SessionCache.packageVersion.equals(packageVersion)) {
            return;
        }
        // compare against the version known before this update
        String previousVersion = getPackageVersion();
        SessionCache.packageVersion = packageVersion;
        if (previousVersion != null) {
            // A refresh happens only while AppPrefs.isSyncRunning() is false and the version
            // changes ignoring case. For example, "" to "5.1" refreshes, "5.1" to "5.2" refreshes,
            // and "5.1" to "5.1" does not. Unlike setBrandColor, the first known version also
            // triggers a refresh.
            if (!AppPrefs.isSyncRunning() &&
                    (previousVersion.isEmpty() && !packageVersion.isEmpty() ||
                            !previousVersion.equalsIgnoreCase(packageVersion))) {
                SfUtils.refreshData();
            }
        }

         // The new version is saved even when a running sync suppressed the refresh.
         if (isUserLoggedIn()) {
            ChatSdkHelper.save("PackageVersion",packageVersion);
        }
    }

    /**
     * Returns an ARGB color int. Cached value first, then the stored one when logged in, then the
     * theme primary. An empty result from any tier also ends at getColorPrimaryHex().
     */
    public static int getBrandColor() {
        String brandColor;
        if (SfUtils.hasValue(SessionCache.brandColor)) {
            brandColor = SessionCache.brandColor;
        } else if (isUserLoggedIn()) {
            brandColor = StoredValues.get("brandcolor");
        } else {
            brandColor = getColorPrimaryHex();
        }

        // forceDarkThemeColors always replaces the brand color with getColorPrimaryHex(). Color.parseColor throws
        // IllegalArgumentException for a stored value it cannot parse, and nothing here catches
        // it.
        if (!SfUtils.hasValue(brandColor) || FeatureFlags.forceDarkThemeColors ) {
            brandColor = getColorPrimaryHex();
        }

        return Color.parseColor(brandColor);
    }

    /**
     * Empty input is ignored, and an unchanged URL returns before any event fires.
     */
    public static void setSmallPhotoUrl(String smallPhotoUrl) {
        if (!SfUtils.hasValue(smallPhotoUrl))
            return;
        if (SfUtils.hasValue(SessionCache.smallPhotoUrl) &&
                SessionCache.smallPhotoUrl.equals(smallPhotoUrl)) {
            return;
        }
        SessionCache.smallPhotoUrl = smallPhotoUrl;
        if (isUserLoggedIn()) {
            ChatSdkHelper.save("smallPhotoUrl", smallPhotoUrl);
        }
        // Emitted after both the cache and the store are updated, so subscribers that call
        // getSmallPhotoUrl() see the new value. It fires whether or not the user is logged in.
        EventBus.subject.onNext(Boolean.TRUE);
    }

    /**
     * A non-empty stored value is copied into SessionCache, so later calls skip the store. An
     * empty one is returned as it is and not cached.
     */
    public static String getSmallPhotoUrl() {
        if (SfUtils.hasValue(SessionCache.smallPhotoUrl)) {
            return SessionCache.smallPhotoUrl;
        }
        if (isUserLoggedIn()) {
            String smallPhotoUrl = StoredValues.get("smallPhotoUrl");
            if (SfUtils.hasValue(smallPhotoUrl))
                SessionCache.smallPhotoUrl = smallPhotoUrl;
            return smallPhotoUrl;
        }
        return "";
    }

    /**
     * With nothing stored, this returns the current time in epoch milliseconds as a string, so
     * each such call yields a new value.
     */
    public static String getPollTimeStampPeople() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("pollTimeStamp_People",
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Defaults to "0" when no timestamp has been stored.
     */
    public static String getPollTimeStampAppConfig() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("pollTimeStamp_AppConfig", "0");
    }

    public static String getSplashImgUrl() {
        if (SfUtils.hasValue(SessionCache.splashImgUrl)) {
            return SessionCache.splashImgUrl;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("splashImgUrl");
        }
        return "";
    }

    /**
     * No empty-input guard: null or "" is accepted, replaces the cached URL and, when logged in,
     * is saved.
     */
    public static void setSplashImgUrl(String splashurl) {
        if (SfUtils.hasValue(SessionCache.splashImgUrl) && SessionCache.splashImgUrl.equals(splashurl)) {
            return;
        }
        SessionCache.splashImgUrl = splashurl;
        if (isUserLoggedIn()) {
            ChatSdkHelper.save("splashImgUrl", splashurl);
        }
    }

    public static String getColorPrimaryHex() {
        // With forceDarkThemeColors set, the dark primary color wins. The in-memory value comes first, then the
        // stored one when logged in, then the dark theme resource.
        if (FeatureFlags.forceDarkThemeColors) {
            if (AppUtils.isNotEmpty(SessionCache.darkPrimaryColor)) {
                return SessionCache.darkPrimaryColor;
            } else if (isUserLoggedIn()) {
                String colorHex = StoredValues.get("darkPrimaryColor");
                if (AppUtils.isNotEmpty(colorHex)) {
                    return colorHex;
                } else {
                    return getDarkThemeColorHex();
                }
            } else {
                return getDarkThemeColorHex();
            }
        } else {
            // Masks off the alpha byte and prints six lowercase, zero-padded hex digits. For
            // example 0xFF0A1B2C becomes "#0a1b2c".
            return String.format("#%06x", (MainApplication.instance.getColor(R.color.colorPrimary) & (0xffffff)));
        }
    }

    /**
     * Resolves through the same tiers and fallbacks as getBrandColor() and returns the parsed ARGB
     * int. Color.parseColor exceptions are not caught here either.
     */
    public static int getBrandColorValue() {
        String brandColor = "";
        if (SfUtils.hasValue(SessionCache.brandColor)) {
            brandColor = SessionCache.brandColor;
        } else if (isUserLoggedIn()) {
            brandColor = StoredValues.get("brandcolor");
        } else {
            brandColor = getColorPrimaryHex();
        }

        if (!SfUtils.hasValue(brandColor) || FeatureFlags.forceDarkThemeColors) {
            brandColor = getColorPrimaryHex();
        }

        return Color.parseColor(brandColor);
    }

    /**
     * Returns a string rather than an int. A logged-in user with an empty stored value gets that
     * stored value back, not the primary color. setBrandColor uses this as the previous color.
     */
    public static String getBrandColorString() {
        // forceDarkThemeColors returns the dark palette color. When logged out with no in-memory value, the light
        // primary resource is formatted as in getColorPrimaryHex().
        if (FeatureFlags.forceDarkThemeColors) {
            return getColorPrimaryHex();
        }

        // Reached only when the dark theme is not forced, so the cached brand color is returned
        // unchanged, with the "#" prefix that setBrandColor adds.
        if (SfUtils.hasValue(SessionCache.brandColor)) {
            return SessionCache.brandColor;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("brandcolor");
        }

        return String.format("#%06x", (MainApplication.instance.getColor(R.color.colorPrimary) & (0xffffff)));

    }


    /**
     * Reads the cache, then the store when logged in. A stored value is not cached back into
     * SessionCache.
     */
    public static String getSfUserId() {
        if (SfUtils.hasValue(SessionCache.sfUserId)) {
            return SessionCache.sfUserId;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("sfUserId");
        }
        return "";
    }

    public static void setSfUserId(String sfUserId) {
        if (!SfUtils.hasValue(sfUserId))
            return;
        if (SfUtils.hasValue(SessionCache.sfUserId) && SessionCache.sfUserId.equals(sfUserId)) {
            return;
        }
        SessionCache.sfUserId = sfUserId;
        if (isUserLoggedIn()) {
            ChatSdkHelper.save("sfUserId",sfUserId);
        }
    }

    /**
     * Caches a non-empty stored name the way getSmallPhotoUrl does, and returns an empty stored
     * value without caching it.
     */
    public static String getUserName() {
        if (SfUtils.hasValue(SessionCache.userName)) {
            return SessionCache.userName;
        }
        if (isUserLoggedIn()) {
            String userName = StoredValues.get("userName");
            if (SfUtils.hasValue(userName))
                SessionCache.userName = userName;
            return userName;
        }
        return "";
    }

    public static String getAccessToken() {
        if (SfUtils.hasValue(SessionCache.accessToken)) {
            return SessionCache.accessToken;
        }
        if (isUserLoggedIn()) {
            String accessToken = StoredValues.get("AccessToken");
            // The stored token is cached unconditionally, so an empty stored value is also written
            // to SessionCache.accessToken.
            SessionCache.accessToken = accessToken;
            return accessToken;
        }
        return "";
    }

    public static String getClientId() {
        if (SfUtils.hasValue(SessionCache.clientId)) {
            return SessionCache.clientId;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("ClientId");
        }
        return "";
    }
    /**
     * No equality check: every non-empty id overwrites the cache and, when logged in, is saved
     * again.
     */
    public static void setClientId(String clientId) {
        if (!SfUtils.hasValue(clientId))
            return;
        SessionCache.clientId = clientId;
        if (isUserLoggedIn()) {
            ChatSdkHelper.save("ClientId",clientId);
        }
    }


    public static String getAppName() {
        if (SfUtils.hasValue(SessionCache.appName)) {
            String appName = SessionCache.appName;
            // Collapses doubled single quotes, so "Bob''s App" becomes "Bob's App". Values read
            // from storage are not cached in SessionCache.
            if (appName != null && appName.contains("''"))
                appName = appName.replaceAll("''", "'");
            return appName;
        }
        if (isUserLoggedIn()) {
            String appName = StoredValues.get("appName");
            if (appName != null && appName.contains("''"))
                appName = appName.replaceAll("''", "'");
            return appName;
        }
        return "";
    }

    public static String getRefreshToken() {
        if (SfUtils.hasValue(SessionCache.refreshToken)) {
            return SessionCache.refreshToken;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("RefreshToken");
        }
        return "";
    }

    /**
     * syncPushNotificationState() uses this as its gate, so an empty result blocks push state
     * syncing.
     */
    public static String getBundleCode() {
        if (SfUtils.hasValue(SessionCache.bundleCode)) {
            return SessionCache.bundleCode;
        }
        if (isUserLoggedIn()) {
            String bundleCode = StoredValues.get("Bundle_code");
            return bundleCode;
        }
        return "";
    }

    /**
     * No empty-input guard, so null or "" replaces a cached code and, when logged in, the stored
     * one.
     */
    public static void setBundleCode(String bundleCode) {
        if (SfUtils.hasValue(SessionCache.bundleCode) && SessionCache.bundleCode.equals(bundleCode)) {
            return;
        }
        SessionCache.bundleCode = bundleCode;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("Bundle_code",bundleCode);
        }
    }

    public static String getSegmentColumnName() {
        if (SfUtils.hasValue(SessionCache.segmentColumnName)) {
            return SessionCache.segmentColumnName;
        }

        if (isUserLoggedIn()) {
            String segmentcolumnName = StoredValues.get("segmentColumnName");
            return segmentcolumnName;
        }

        return "";
    }

    /**
     * No empty-input guard: null or "" clears the cached column name and, when logged in, the
     * stored one.
     */
    public static void setSegmentColumnName(String columnName) {
        if (SfUtils.hasValue(SessionCache.segmentColumnName) && SessionCache.segmentColumnName.equals(columnName)) {
            return;
        }

        SessionCache.segmentColumnName = columnName;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("segmentColumnName",columnName);
        }
    }

    public static String getSegmentAttributeValue() {
        if (SfUtils.hasValue(SessionCache.segmentAttributeValue)) {
            return SessionCache.segmentAttributeValue;
        }

        if (isUserLoggedIn()) {
            String segmentAttributeValue = StoredValues.get("segmentAttributeValue");
            return segmentAttributeValue;
        }

        return "";
    }

    /**
     * Unlike setSegmentColumnName, empty input is ignored here.
     */
    public static void setSegmentAttributeValue(String segmentAttributeValue) {
        if (!SfUtils.hasValue(segmentAttributeValue))
            return;
        if (SfUtils.hasValue(SessionCache.segmentAttributeValue) && SessionCache.segmentAttributeValue.equals(segmentAttributeValue)) {
            return;
        }

        SessionCache.segmentAttributeValue = segmentAttributeValue;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("segmentAttributeValue",segmentAttributeValue);
        }
    }

    public static String getSegmentId() {
        if (SfUtils.hasValue(SessionCache.segmentId)) {
            return SessionCache.segmentId;
        }

        if (isUserLoggedIn()) {
            String segmentId = StoredValues.get("SegmentId");
            return segmentId;
        }

        return "";
    }


    public static String getPeopleId() {

        if (SfUtils.hasValue(SessionCache.peopleId)) {
            return SessionCache.peopleId;
        }

        if (isUserLoggedIn()) {
            String peopleId = StoredValues.get("peopleId");
            return peopleId;
        }

        return "";
    }
    public static String getBaseUrl() {
        String baseUrl;

        if (SfUtils.hasValue(SessionCache.baseUrl)) {
            baseUrl = SessionCache.baseUrl;
        } else if (isUserLoggedIn()) {
            baseUrl = StoredValues.get("baseurl");
            // A logged-in user with no stored base URL gets the built-in default. A logged-out
            // user passes "" to SettingValues.orDefault together with the same default.
            if (!SfUtils.hasValue(baseUrl))
                baseUrl = "https://portal.example";
        } else {
            baseUrl = "";
        }

        return SettingValues.orDefault(baseUrl, "https://portal.example");
    }

    /**
     * Any value that differs from the cache, null and "" included, marks IsBaseUrlAvailable as
     * true before it is cached.
     */
    public static void setBaseUrl(String baseUrl) {
        if (SfUtils.hasValue(SessionCache.baseUrl) && SessionCache.baseUrl.equals((baseUrl))) {
            return;
        }
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("IsBaseUrlAvailable", true).apply();

        SessionCache.baseUrl = baseUrl;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("baseurl",baseUrl);
        }

    }

    /**
     * The early return runs on the raw argument, so a null segmentId never matches the cache and
     * always continues.
     */
    public static void setSegmentId(String segmentId) {
        if (SfUtils.hasValue(SessionCache.segmentId) && SessionCache.segmentId.equals(segmentId)) {
            return;
        }
        // After this line null is stored as "". getSegmentId() then treats it as absent and falls
        // through to the stored value.
        if (segmentId == null) {
            segmentId = "";
        }

        // This must run before SessionCache.segmentId is assigned, because getSegmentId() reads that
        // field. The changed flag is raised only when a previous id existed and differs ignoring
        // case. Setting the first id, or going from "ab" to "AB", leaves the flag untouched.
        if (SfUtils.hasValue(getSegmentId()) && !getSegmentId().equalsIgnoreCase(segmentId)) {
            getInstance();
            MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isSegmentIDchanged_Internal", true).apply();
        }

        SessionCache.segmentId = segmentId;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("SegmentId",segmentId);
        }

    }
    public static String getOrgIdFromEmail() {
        if (SfUtils.hasValue(SessionCache.orgIdFromEmail)) {
            return SessionCache.orgIdFromEmail;
        }
        if (isUserLoggedIn()) {
            String orgIdFromEmail = StoredValues.get("OrgIdFromEmail");
            return orgIdFromEmail;
        }

        return "";
    }
    public static void setOrgIdFromEmail(String orgIdFromEmail) {
        if (!SfUtils.hasValue(orgIdFromEmail))
            return;
        if (SfUtils.hasValue(SessionCache.orgIdFromEmail) && SessionCache.orgIdFromEmail.equals(orgIdFromEmail)) {
            return;
        }

        SessionCache.orgIdFromEmail = orgIdFromEmail;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("OrgIdFromEmail",orgIdFromEmail);
        }
    }

    /**
     * Stored exactly as given, with no "#" handling or pattern check, unlike setBrandColor.
     */
    public static void setPrimaryColor(String primaryColor) {
        if (!SfUtils.hasValue(primaryColor))
            return;
        if (SfUtils.hasValue(SessionCache.primaryColor) && SessionCache.primaryColor.equals(primaryColor)) {
            return;
        }

        SessionCache.primaryColor = primaryColor;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("primaryColor",primaryColor);
        }
    }

    public static String getPrimaryColor() {

        if (FeatureFlags.forceDarkThemeColors) {
            String colorHex = getColorPrimaryHex();
            // Under forceDarkThemeColors the "#" is stripped, so "#1a2b3c" becomes "1a2b3c". The other branch
            // returns primaryColor exactly as it was stored.
            if (colorHex.contains("#"))
                colorHex = colorHex.replace("#", "");
            return colorHex;
        } else {
            if (SfUtils.hasValue(SessionCache.primaryColor)) {
                return SessionCache.primaryColor;
            }

            if (isUserLoggedIn()) {
                return StoredValues.get("primaryColor");
            }
            return "";
        }
    }
    /**
     * Reads the cache, then the store when logged in, else "". The stored value is not cached
     * back.
     */
    public static String getMyDepartment() {
        if (SfUtils.hasValue(SessionCache.myDepartment))
            return SessionCache.myDepartment;
        if (isUserLoggedIn())
            return StoredValues.get("mydepartment");


        return "";
    }

    /**
     * No equality check: each non-empty URL overwrites the cache and, when logged in, is saved
     * again.
     */
    public static void setRestServicesBaseUrl(String restServicesBaseUrl) {
        if (!SfUtils.hasValue(restServicesBaseUrl))
            return;
        SessionCache.restServicesBaseUrl = restServicesBaseUrl;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("simpplrRestServicesBaseUrl",restServicesBaseUrl);
        }
    }

    public static void setZeusMicroServiceUrl(String url) {
        if (!SfUtils.hasValue(url))
            return;
        SessionCache.zeusMicroServiceUrl = url;
        if(isUserLoggedIn()) {
           ChatSdkHelper.save("zeusMicroServiceUrl",url);
        }

    }

    /**
     * No guard of any kind: null or "" replaces the cached URL and, when logged in, the stored
     * one.
     */
    public static void setMicroServiceUrl(String microServiceUrl) {
        SessionCache.microServiceUrl = microServiceUrl;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("simpplrMicroServiceUrl",microServiceUrl);
        }

    }

    public static String getGlobalSearchBaseUrl() {
        if (SfUtils.hasValue(SessionCache.globalSearchBaseUrl)) {
            return SessionCache.globalSearchBaseUrl + "/";
        }
        if (isUserLoggedIn()) {
            String url = StoredValues.get("globalSearchBaseUrl");
            if (!SfUtils.hasValue(url))
                url = "https://web.app.portal.example/search";
            return url + "/";
        }
        return "https://web.app.portal.example/search/";
    }

    public static void setGlobalSearchBaseUrl(String globalSearchBaseUrl) {
        if (!SfUtils.hasValue(globalSearchBaseUrl))
            return;
        SessionCache.globalSearchBaseUrl = globalSearchBaseUrl;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("globalSearchBaseUrl",globalSearchBaseUrl);
        }

    }


    /**
     * Boxes the stored long and returns 0 when none has been stored.
     */
    public static Long getCurrentUserTimeZone() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getLong("CurrentUserTimeZone", 0L);
    }

    public static int getDarkMode() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("darkMode", 0);
    }

    /**
     * Returns 2 until a status has been stored.
     */
    public static int getAppRunningStatus() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("AppRunningStatus", 2);
    }

    public static void setAppRunningStatus(int status) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putInt("AppRunningStatus", status).apply();
    }

    public static void setAppPausedTime(long time) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putLong("AppPausedTime", time);
        editor.apply();
    }

    public static void setDarkMode(int status) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putInt("darkMode", status).apply();
    }

    public static void setPollingInitiated(boolean pollingInitiated) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isPollingInitiated", pollingInitiated).apply();
    }

    public static void setPollingEnabled(boolean pollingEnabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("ispollingenabled", pollingEnabled).apply();
    }

    public static void setNetworkAvailable(boolean available) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("NetworkAvailable", available).apply();
    }

    /**
     * time must not be null, because putLong unboxes it and a null Long throws
     * NullPointerException.
     */
    public static void setCurrentUserTimeZone(Long time) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putLong("CurrentUserTimeZone", time);
        editor.apply();
    }

    public static boolean isMaintenanceModeEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isMaintenanceModeEnabled", false);
    }

    public static void setMaintenanceModeEnabled(boolean maintenanceModeEnabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isMaintenanceModeEnabled", maintenanceModeEnabled).apply();
    }

    public static void setMobileAppAdditionalSecurityEnabled(boolean mobileAppAdditionalSecurityEnabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("mobileAppAdditionalSecurityEnabled", mobileAppAdditionalSecurityEnabled).apply();
    }

    public static boolean isEmployeeAdvocacyEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isEmployeeAdvocacyEnabled", false);
    }

    /**
     * The feature toggles isEventOn, isAlbumOn, isHomeCarousalOn, isFeedOn and isPageOn default to
     * true until false is stored, unlike the false default of the other flags.
     */
    public static boolean isEventOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isEventOn", true);
    }

    public static boolean isAlbumOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isAlbumOn", true);
    }

    public static boolean isHomeCarousalOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("getisHomeCarousalOn", true);
    }

    public static boolean isFeedOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isFeedOn", true);
    }

    public static boolean isPageOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isPageOn", true);
    }

    public static boolean isOnboardingEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isOnboardingEnable", false);
    }

    public static boolean isSystemAdmin() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("systemadmin", false);
    }

    public static boolean isAppManager() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isAppManager", false);
    }

    /**
     * Every tiered getter and setter reads this preference on each call. Flipping it changes which
     * tier reads and writes reach, without moving any values between tiers.
     */
    public static boolean isUserLoggedIn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("setUserLoggedIn", false);
    }

    public static String getUserTimezoneIso() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("getUserTimezoneIso", "");
    }

    /**
     * Per SharedPreferences.Editor, a null timezoneIso removes the key, and getUserTimezoneIso()
     * then returns "".
     */
    public static void setUserTimezoneIso(String timezoneIso) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putString("getUserTimezoneIso", timezoneIso);
        editor.apply();
    }

    public static boolean isPinEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("IsPinEnabled", false);
    }

    public static boolean isSegmentEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isSegmentEnabled", false);
    }
    public static boolean isQnAEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isQnAEnabled", false);
    }
    public static boolean isRecognitionEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isRecognitionEnabled", false);
    }
    /**
     * A stored value is used only when it has content. Otherwise the result is "", whether the
     * user is logged in or not.
     */
    public static String getCoveoOrgId() {
        if (SfUtils.hasValue(SessionCache.coveoOrgId)) {
            return SessionCache.coveoOrgId;
        }
        String coveoOrgId = "";
        if (isUserLoggedIn()) {
            String storedOrgId = StoredValues.get("coveoOrgId");
            if (SfUtils.hasValue(storedOrgId))
                coveoOrgId = storedOrgId;
        }

        return coveoOrgId;
    }

    public static String getConfluenceCustomKBName() {
        if (SfUtils.hasValue(SessionCache.confluenceCustomKBName)) {
            return SessionCache.confluenceCustomKBName;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("confluenceCustomKBName");
        }
        return "";
    }

    public static void setNeeEnabled(boolean isNeeEnabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isNEEnabled", isNeeEnabled).apply();
    }

    public static void setUnlistedManager(boolean unlistedManager ) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isUnlistedManager", unlistedManager).apply();
    }

    public static void setNeeSyncApi(boolean isRunning){
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("neeSyncApi",isRunning).apply();
    }

    public static void setFeedOn(boolean isFeedOn){
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isFeedOn",isFeedOn).apply();
    }

    public static boolean isSegmentationInProgress() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("issegmentationInProgress", false);
    }

    public static void setSegmentEnabled(boolean isSegmentationEnbled){
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isSegmentEnabled",isSegmentationEnbled).apply();
    }
    public static void setQnAEnabled(boolean isQnAEnable){
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isQnAEnabled",isQnAEnable).apply();
    }
    /**
     * Posts a refresh only when the flag actually changes, so storing the same value twice
     * produces no event.
     */
    public static void setRecognitionEnabled(boolean isRecognitionEnable){
        // Must be read before the write below. apply() updates the in-memory preferences at once,
        // so a read after it would always equal the new value.
        boolean  prev=isRecognitionEnabled();
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isRecognitionEnabled",isRecognitionEnable).apply();
        if(prev!=isRecognitionEnable) {
            AppBus.refresh().post(new RefreshEvent(true, false));
        }
    }
    public static void setAppManager(boolean appmanager) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isAppManager",appmanager).apply();
    }
    public static void setSysAdmin(boolean sysAdmin) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isSysAdmin",sysAdmin).apply();
    }
    public static void setEmailActivityPlayed() {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("getIsEmailActivityPlayed", true).apply();
    }

    public static String getReleaseVersion() {
       return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("releaseVersion","");
    }

    public static String getFeedMode() {
        if (SfUtils.hasValue(SessionCache.feedMode)) {
            return SessionCache.feedMode;
        }
        if (isUserLoggedIn()) {
            String feedMode = StoredValues.get("feedMode");
            return feedMode;
        }

        return "";
    }

    /**
     * Empty input is ignored, and an unchanged mode returns before touching the store.
     */
    public static void setFeedMode(String feedMode) {
        if (!SfUtils.hasValue(feedMode))
            return;
        if (SfUtils.hasValue(SessionCache.feedMode) && SessionCache.feedMode.equals(feedMode)) {
            return;
        }

        SessionCache.feedMode = feedMode;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("feedMode",feedMode);
        }
    }

    /**
     * Sanitizing comes first, so both the empty check and the equality check see the sanitized
     * text, unlike setOrgName.
     */
    public static void setFeedPlaceholder(String feedMode) {
        String newFeedPlaceholder = SfUtils.sanitize(feedMode);
        if (!SfUtils.hasValue(newFeedPlaceholder))
            return;
        if (SfUtils.hasValue(SessionCache.feedPlaceholder) && SessionCache.feedPlaceholder.equals(newFeedPlaceholder)) {
            return;
        }

        SessionCache.feedPlaceholder = newFeedPlaceholder;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("feedPlaceholder",newFeedPlaceholder);
        }
    }

    /**
     * The cache wins, then the store when logged in. Otherwise "" goes to SettingValues.orDefault
     * together with the built-in default.
     */
    public static String getOrgSfInstanceUrl() {
        String orgsfinstanceUrl="";
        if (SfUtils.hasValue(SessionCache.orgSfInstanceUrl)) {
            orgsfinstanceUrl=SessionCache.orgSfInstanceUrl;
        }else if (isUserLoggedIn()) {
            orgsfinstanceUrl=StoredValues.get("OrgSfInstanceUrl");
        }

        return SettingValues.orDefault(orgsfinstanceUrl, "https://portal.example");
    }

    public static void setOrgSfInstanceUrl(String orgSfInstanceUrl) {
        if (!SfUtils.hasValue(orgSfInstanceUrl))
            return;
        if (SfUtils.hasValue(SessionCache.orgSfInstanceUrl) &&
                SessionCache.orgSfInstanceUrl.equals(orgSfInstanceUrl)) {
            return;
        }

        SessionCache.orgSfInstanceUrl = orgSfInstanceUrl;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("OrgSfInstanceUrl",orgSfInstanceUrl);
        }
    }


    public static void setOrgName(String orgName) {
        if (!SfUtils.hasValue(orgName))
            return;
        if (SfUtils.hasValue(SessionCache.orgName) && SessionCache.orgName.equals(orgName)) {
            return;
        }

        // Sanitizing happens after the equality check. The early return therefore compares the raw
        // input with the sanitized value held in SessionCache.orgName.
        orgName = SfUtils.sanitize(orgName);
        SessionCache.orgName = orgName;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("orgName",orgName);
        }
    }


    /**
     * Resolves the alert text color to an int. Parse failures from Color.parseColor are caught
     * below and give default_text_color.
     */
    public static int getAlertTextColorInt(Context context) {
        try {
            String alertTextColor = null;
            if (SfUtils.hasValue(SessionCache.alertTextColor)) {
                // A cached value of two characters or fewer leaves alertTextColor null. The method
                // then returns stickblack under forceDarkThemeColors and default_text_color
                // otherwise.
                if (SfUtils.hasValue(SessionCache.alertTextColor) && SessionCache.alertTextColor.length()>2) {
                    alertTextColor = SessionCache.alertTextColor;
                    alertTextColor = SfUtils.normalizeColor(alertTextColor);
                    // If normalization leaves nothing, white "FFFFFF" is used.
                    alertTextColor = alertTextColor.isEmpty() ? "FFFFFF" : alertTextColor;
                }
            } else {
                if (isUserLoggedIn()) {
                    // This tier reads through CoreDatabase.getValue, where the other getters in
                    // this class use StoredValues.get. A null or empty stored value becomes
                    // "FFFFFF" before normalization.
                    alertTextColor = CoreDatabase.getValue("alerttextColor");
                    alertTextColor = alertTextColor != null && !alertTextColor.isEmpty() ? alertTextColor : "FFFFFF";
                    alertTextColor = SfUtils.normalizeColor(alertTextColor);
                } else {
                    // Logged-out users return here, before the forceDarkThemeColors check, so they never get
                    // stickblack.
                    return context.getColor(R.color.default_text_color);
                }
            }
            // forceDarkThemeColors overrides any resolved alert text color.
            if(FeatureFlags.forceDarkThemeColors){
                return context.getColor(R.color.stickblack);
            }

            // A normalized value that Color.parseColor rejects throws IllegalArgumentException,
            // which the catch below turns into default_text_color.
            return SfUtils.hasValue(alertTextColor) ? Color.parseColor(alertTextColor) : context.getColor(R.color.default_text_color);

        } catch (IllegalArgumentException e) {
            return context.getColor(R.color.default_text_color);
        }

    }

    /**
     * Empty input returns at once, so the branch below always has a value to save.
     */
    public static void setAlertTextColor(String alerttextcolor) {
        if (!SfUtils.hasValue(alerttextcolor))
            return;

        if (SfUtils.hasValue(SessionCache.alertTextColor) && SessionCache.alertTextColor.equals(alerttextcolor)) {
            return;
        }

        SessionCache.alertTextColor = alerttextcolor;
        if(isUserLoggedIn()) {
            if(SfUtils.hasValue(alerttextcolor))
                ChatSdkHelper.save("alerttextColor",alerttextcolor);
            else
                ChatSdkHelper.save("alerttextColor","");
        }

    }

    public static String getFacebookAppId() {
        if (SfUtils.hasValue(SessionCache.facebookAppId)) {
            return SessionCache.facebookAppId;
        }

        if (isUserLoggedIn()) {
            String facebookAppId = StoredValues.get("facebookAppId");
            return facebookAppId;
        }

        return "";
    }

    public static void setFacebookAppId(String googlemapapikey) {
        if (!SfUtils.hasValue(googlemapapikey))
            return;

        if (SfUtils.hasValue(SessionCache.facebookAppId) && SessionCache.facebookAppId.equals(googlemapapikey)) {
            return;
        }

        SessionCache.facebookAppId = googlemapapikey;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("facebookAppId",googlemapapikey);
        }

    }

    /**
     * Stores the raw text unchanged. Empty input and an unchanged value both return early.
     */
    public static void setAlertBackgroundColor(String colorPrimary) {

        if (!SfUtils.hasValue(colorPrimary))
            return;

        if (SfUtils.hasValue(SessionCache.alertBackgroundColor) && SessionCache.alertBackgroundColor.equals(colorPrimary)) {
            return;
        }

        SessionCache.alertBackgroundColor = colorPrimary;
        if(isUserLoggedIn()) {
            if(SfUtils.hasValue(colorPrimary))
                ChatSdkHelper.save("alertBackgroundColor",colorPrimary);
            else
                ChatSdkHelper.save("alertBackgroundColor","");
        }

    }

    /**
     * The key keeps its persisted spelling "headerBacgroundColor", which setHeaderBackgroundColor
     * also uses.
     */
    public static String getHeaderBackgroundColor() {
        if (SfUtils.hasValue(SessionCache.headerBackgroundColor)) {
            return SessionCache.headerBackgroundColor;
        }

        if (isUserLoggedIn()) {
            String headerbackgroundcolor = StoredValues.get("headerBacgroundColor");
            return headerbackgroundcolor;
        }

        return "";
    }


    public static void setHeaderBackgroundColor(String colorPrimary) {
        if (!SfUtils.hasValue(colorPrimary))
            return;

        if (SfUtils.hasValue(SessionCache.headerBackgroundColor) && SessionCache.headerBackgroundColor.equals(colorPrimary)) {
            return;
        }

        SessionCache.headerBackgroundColor = colorPrimary;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("headerBacgroundColor",colorPrimary);

        }
    }

    public static String getHeaderPreset() {
        if (SfUtils.hasValue(SessionCache.headerPreset)) {
            return SessionCache.headerPreset;
        }

        if (isUserLoggedIn()) {
            return StoredValues.get("headerPreset");
        }

        return "";
    }

    public static void setHeaderPreset(String colorprimary) {
        if (!SfUtils.hasValue(colorprimary))
            return;

        if (SfUtils.hasValue(SessionCache.headerPreset) && SessionCache.headerPreset.equals(colorprimary)) {
            return;
        }

        SessionCache.headerPreset = colorprimary;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("headerPreset",colorprimary);
        }
    }


    public static String getInstanceUrl() {
        if (SfUtils.hasValue(SessionCache.instanceUrl)) {
            return SessionCache.instanceUrl;
        }

        if (isUserLoggedIn()) {
            String instance_url = StoredValues.get("instance_url");

            return instance_url;
        }

        return "";
    }

    /**
     * No empty-input guard: null or "" replaces a cached URL and, when logged in, the stored one.
     */
    public static void setInstanceUrl(String instanceurl2) {
        if (SfUtils.hasValue(SessionCache.instanceUrl) && SessionCache.instanceUrl.equals(instanceurl2)) {
            return;
        }

        SessionCache.instanceUrl = instanceurl2;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("instance_url",instanceurl2);
        }

    }


    public static String getCsec() {
        if (SfUtils.hasValue(SessionCache.csec)) {
            return SessionCache.csec;
        }

        if (isUserLoggedIn()) {
            String csec = StoredValues.get("csec");
            return csec;
        }

        return "";
    }


    public static String getUserTimezoneName() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("getUserTimezoneName", "");
    }

    public static void setUserTimezoneName(String timezoneName) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putString("getUserTimezoneName", timezoneName);
        editor.apply();
    }



    /**
     * Returns -2 when no count has been stored.
     */
    public static int getPeopleCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("PeopleCount", -2);
    }

    public static int getAlertCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("alertCount", 0);
    }

    public static int getNotificationCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("notificationCount", 0);
    }


    public static void setAlertCount(int currentUserTimeZone) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putInt("alertCount", currentUserTimeZone).apply();
    }

    public static void setCurrentTime(long currentTime) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        editor.putLong("currenttime", currentTime);
        editor.apply();
    }

    public static void setIsApex(boolean isEnabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isApex", isEnabled).apply();
    }

    /**
     * Sets the in-memory field and the stored "app_type" to the same fixed value, 1, so both agree
     * after the call.
     */
    public static void setAppType() {
        MainApplication app = MainApplication.instance;
        app.appType = 1;
        app.getSharedPreferences("NextPageTokenPopular", 0).edit().putInt("app_type", 1).apply();
    }

    /**
     * Stores the flag as the text "true" or "false". Per SharedPreferences.Editor, a null argument
     * removes the key.
     */
    public static void setExpertiseCreateControlledByManager(Boolean controlledByManager) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        if (controlledByManager != null) {
            editor.putString("expertiseCreateControlledByManager", Boolean.toString(controlledByManager.booleanValue()));
        } else {
            editor.putString("expertiseCreateControlledByManager", null);
        }
        editor.apply();
    }

    /**
     * Writes exactly what setExpertiseCreateControlledByManager writes, to the same key.
     */
    public static void updateExpertiseCreateControlledByManager(Boolean controlledByManager) {
        SharedPreferences.Editor editor = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        if (controlledByManager != null) {
            editor.putString("expertiseCreateControlledByManager", Boolean.toString(controlledByManager.booleanValue()));
        } else {
            editor.putString("expertiseCreateControlledByManager", null);
        }
        editor.apply();
    }

    public static String getUserActive() {
        if (SfUtils.hasValue(SessionCache.userActive)) {
            return SessionCache.userActive;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("SimpplrUserActive");
        }
        return "";
    }

    public static void setUserActive(String userActive) {
        if (!SfUtils.hasValue(userActive))
            return;
        if (SfUtils.hasValue(SessionCache.userActive) && SessionCache.userActive.equals(userActive)) {
            return;
        }

        SessionCache.userActive = userActive;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("SimpplrUserActive",userActive);
        }
    }

    /**
     * No empty-input guard: a null or empty token replaces the cached one and, when logged in, the
     * stored one.
     */
    public static void setFcmToken(String fcmToken) {
        if (SfUtils.hasValue(SessionCache.fcmToken) && SessionCache.fcmToken.equals(fcmToken)) {
            return;
        }

        SessionCache.fcmToken = fcmToken;
        if(isUserLoggedIn()) {
            ChatSdkHelper.save("fcmToken",fcmToken);
        }
    }

    public static void setHasConnectedLinkedinAccount(boolean connected) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("hasConnectedLinkedinAccount", connected).apply();
    }

    public static void setHasConnectedTwitterAccount(boolean connected) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("hasConnectedTwitterAccount", connected).apply();
    }

    public static void setCoveoSearchEnabled(boolean enabled) {
        MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit().putBoolean("isVoveoSearchEnabled", enabled).apply();
    }

    /**
     * Creates the object on first call and reuses it afterwards. No locking is done around the
     * check.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }


    /**
     * Returns the brand color as a translucent tint int. It uses the same tiers as
     * getBrandColor().
     */
    public static int getBrandColorTint(){
        String brandColor;
        if(SfUtils.hasValue(SessionCache.brandColor))
            brandColor=SessionCache.brandColor;
        else
        if(isUserLoggedIn()){
            brandColor=StoredValues.get("brandcolor");
        }else {
            brandColor=getColorPrimaryHex();
        }
        // "33" becomes the alpha byte of an #AARRGGBB string, which is 0x33 = 51 of 255, about 20%
        // opacity.
        String tint = "#33";
        if(!SfUtils.hasValue(brandColor) || FeatureFlags.forceDarkThemeColors){
            brandColor=getColorPrimaryHex();
        }
            // For example, brand color "#1a2b3c" becomes "#331a2b3c", which Color.parseColor reads
            // as alpha 0x33 with RGB 1a2b3c.
            return Color.parseColor(tint + brandColor.replace("#", ""));

    }

    /**
     * Formats the dark theme brand color resource as "#rrggbb", in the same masked, lowercase form
     * as getColorPrimaryHex().
     */
    public static String getDarkThemeColorHex(){
        String DefaultColorHex= "";
        try{
            DefaultColorHex =String.format("#%06x", (MainApplication.instance.getColor(R.color.dark_theme_brand_color) & (0xffffff)));
        }catch(RuntimeException e){
            e.printStackTrace();
            DefaultColorHex = String.format("#%06x", (MainApplication.instance.getColor(R.color.defaultPrimaryColor) & (0xffffff)));
        }
        return DefaultColorHex;
    }
}
