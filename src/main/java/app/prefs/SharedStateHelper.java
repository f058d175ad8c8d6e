/*
 * Stores and reads app settings, and also serves as a general two-slot holder for several
 * unrelated library callbacks. The static methods read flags and counters straight from the
 * "NextPageTokenPopular" SharedPreferences file. String settings go through SessionCache first,
 * then StoredValues when the user is logged in, and are written back through ChatSdkHelper.save
 * only while logged in. Each instance keeps kind plus two untyped slots whose contents are set by
 * the constructor chosen. The interface methods (MDC storage, jsoup visiting, crash-report
 * continuations, installation persistence, Gson construction and others) cast those slots to the
 * types that constructor put there, so casts fail with ClassCastException when the slots hold
 * other types.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Preconditions;

import analytics.AnalyticsTracker;
import app.MainApplication;
import availability.AvailabilityChecker;
import availability.BaseAvailabilityChecker;
import cache.SessionCache;
import config.ConfigListenerRegistry;
import crashlog.CrashLogger;
import encoding.ByteArrayOutput;
import encoding.FieldDescription;
import encoding.ProtobufTag;
import events.ProfileEvents;
import files.FileStore;
import files.FileUtils;
import installation.InstallationConfig;
import installation.InstallationEntry;
import installation.InstallationEntryBuilder;
import links.LinkUtils;
import logging.InheritableContextMap;
import logging.ThreadLocalDequeMap;
import peoplesearch.PeopleSearchResponse;
import peoplesearch.SearchItem;
import prefs.PreferenceWriter;
import reports.CrashReportController;
import reports.DataCollection;
import reports.ReportRequest;
import reports.ReportSettings;
import reports.ReportWorker;
import reports.SendReportsContinuation;
import reports.SessionFileFilter;
import searchresults.SearchState;
import settings.SettingValues;
import sitesearch.SiteItem;
import sitesearch.SiteSearchResponse;
import sqlite.DatabaseDeleter;
import sqlite.DatabaseHandle;
import support.ContextModule;
import support.TaskHelpers;
import support.UpdateClient;
import support.UpdateSource;
import database.StoredValues;
import viewsupport.Keyline;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.play.core.appupdate.internal.zzaf;
import com.google.firebase.FirebaseApp;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper;
import com.google.gson.internal.ObjectConstructor;
import com.oblalin.aurora.commons.database.core.CoreDatabase;
import com.oblalin.aurora.commons.utils.FeatureFlags;
import com.oblalin.aurora.zeus.utils.AppUtils;

import io.reactivex.functions.BiFunction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.SerializationException;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import org.slf4j.spi.MDCAdapter;
import bus.AppBus;

public final class SharedStateHelper implements zzaf, SuccessContinuation, ConfigUpdateListenerRegistration, ObjectConstructor, DatabaseErrorHandler, BiFunction, NodeVisitor, MDCAdapter {
    /**
     * Set on first use by getInstance; assigning it directly replaces the object that every later
     * getInstance call returns.
     */
    public static SharedStateHelper instance;
    // What first and second hold depends on kind.
    public Object first;
    public Object second;
    /**
     * Selects how first and second are typed and which branch head, tail, then and toString take:
     * 27 and 28 are the jsoup text and HTML visitors, 8 the report-sending continuation and 0 the
     * key=value formatter.
     */
    public int kind;

    /**
     * Leaves second null, so only methods that read first alone, or that fill second on demand
     * such as putProtobufEncoder, work on an instance built here.
     */
    public SharedStateHelper(Object value, int kind) {
        this.kind = kind;
        this.first = value;
        this.second = null;
    }

    /**
     * Kind 1: getStringResourceByName looks names up in these Resources, within the package that
     * owns the string resource whose package name is read here.
     */
    public SharedStateHelper(Context context) {
        this.kind = 1;
        Objects.requireNonNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(com.simpplr.backyard.R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 0: owner supplies only its simple class name to toString, while first collects the
     * "key=value" entries added by appendKeyValue.
     */
    public SharedStateHelper(Object owner) {
        this.kind = 0;
        Objects.requireNonNull(owner);
        this.second = owner;
        this.first = new ArrayList();
    }

    /**
     * Kind 2: first caches availability codes keyed by minimum APK version for
     * resolveAvailabilityCode, and second is the shared checker consulted on a cache miss.
     */
    public SharedStateHelper() {
        AvailabilityChecker checker = AvailabilityChecker.instance;
        this.kind = 2;
        this.first = new SparseIntArray();
        this.second = checker;
    }

    /**
     * Kind 13: first stays null until getPersistedInstallationFile builds the file path from this
     * FirebaseApp.
     */
    public SharedStateHelper(FirebaseApp firebaseApp) {
        this.kind = 13;
        this.second = firebaseApp;
    }

    /**
     * Kind 26: second keeps a reference to the same array handed to the ByteArrayOutput in first.
     * A negative size throws NegativeArraySizeException.
     */
    public SharedStateHelper(int size) {
        this.kind = 26;
        byte[] buffer = new byte[size];
        this.second = buffer;
        this.first = new ByteArrayOutput(buffer, size);
    }

    /**
     * The second size is ignored, and the result is the same kind 26 holder of size bytes.
     */
    public SharedStateHelper(int size, int unusedSize) {
        this(size);
    }

    /**
     * Kind 15: second is a synchronized map, so callers on different threads can share it; first
     * keeps the provider.
     */
    public SharedStateHelper(Provider provider) {
        this.kind = 15;
        this.second = Collections.synchronizedMap(new HashMap());
        this.first = provider;
    }

    /**
     * Only kind is set; both slots stay null.
     */
    public SharedStateHelper(int kind, DefaultConstructorMarker unused) {
        this.kind = kind;
    }

    public SharedStateHelper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The argument order is reversed from the constructor above: the first argument lands in
     * second and the second in first.
     */
    public SharedStateHelper(Object secondValue, Object firstValue, int kind) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Kind 28: head and tail fall to their default branch and write each node's outer HTML into
     * builder using these output settings.
     */
    public SharedStateHelper(StringBuilder builder, Document.OutputSettings outputSettings) {
        this.kind = 28;
        this.first = builder;
        this.second = outputSettings;
    }

    /**
     * Any kind other than 11, 17, 23, 25 or 29 gets two empty Rects, including kind 22 used by
     * getInstance.
     */
    public SharedStateHelper(int kind, Object unused) {
        this.kind = kind;
        if (kind != 11) {
            if (kind != 17) {
                if (kind != 23) {
                    if (kind != 25) {
                        if (kind != 29) {
                            this.first = new Rect();
                            this.second = new Rect();
                            return;
                        } else {
                            // Kind 29 backs the MDC methods: first serves the per-key deque
                            // methods and second the per-thread context map.
                            this.first = new ThreadLocalDequeMap(2);
                            this.second = new InheritableContextMap();
                            return;
                        }
                    }
                    // Kind 25: an empty list plus three flags that all start FALSE.
                    this.first = new ArrayList();
                    Boolean bool = Boolean.FALSE;
                    this.second = new Boolean[]{bool, bool, bool};
                    return;
                }
                // Kind 23: an empty list and a plain Object.
                this.first = new ArrayList();
                this.second = new Object();
                return;
            }
            // Kind 17 gets only a named Timer and second stays null; constructing a Timer starts
            // its thread, which runs until the timer is cancelled.
            this.first = new Timer("metrics_scheduler");
            return;
        }
        // Kind 11: two counters that start at 0.
        this.first = new AtomicInteger();
        this.second = new AtomicInteger();
    }

    /**
     * Kind 4: IllegalArgumentException is thrown unless start lies at or before end, so any pair
     * built here is ordered.
     */
    public SharedStateHelper(Keyline start, Keyline end) {
        this.kind = 4;
        Preconditions.checkArgument(start.position <= end.position);
        this.first = start;
        this.second = end;
    }

    /**
     * False when the key was never written.
     */
    public static boolean isPinEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("IsPinEnabled", false);
    }

    /**
     * Empty input is ignored and an unchanged value returns early. Otherwise the value updates
     * SessionCache but is saved through ChatSdkHelper only while logged in, so a value set while
     * logged out lasts only as long as the process. Most string setters below follow this shape.
     */
    public static void setFacebookAppId(String facebookAppId) {
        if (AppUtils.isNotEmpty(facebookAppId)) {
            if (AppUtils.isNotEmpty(SessionCache.facebookAppId) && SessionCache.facebookAppId.equals(facebookAppId)) {
                return;
            }
            SessionCache.facebookAppId = facebookAppId;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("facebookAppId", facebookAppId);
            }
        }
    }

    /**
     * Acts only when the stored pushNotificationEnabled flag differs from the system's
     * notification setting and a bundle code exists. It reports the current setting to analytics
     * and then persists it, so a second call right after finds the two equal and does nothing.
     */
    public static void syncPushNotificationStatus() {
        if (MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("pushNotificationEnabled", false) != NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled()) {
            if (AppUtils.isNotEmpty(getBundleCode())) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                boolean areNotificationsEnabled = NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled();
                AnalyticsTracker.setPushNotificationsEnabled(areNotificationsEnabled);
                persistPushNotificationEnabled();
            }
        }
    }

    public static void setFeedMode(String feedMode) {
        if (AppUtils.isNotEmpty(feedMode)) {
            if (AppUtils.isNotEmpty(SessionCache.feedMode) && SessionCache.feedMode.equals(feedMode)) {
                return;
            }
            SessionCache.feedMode = feedMode;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("feedMode", feedMode);
            }
        }
    }

    public static boolean isSysAdmin() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isSysAdmin", false);
    }

    /**
     * The sanitized value, not the raw argument, is compared, cached and saved; input that
     * sanitizes to empty is ignored.
     */
    public static void setFeedPlaceholder(String feedPlaceholder) {
        String sanitized = AppUtils.sanitize(feedPlaceholder);
        if (AppUtils.isNotEmpty(sanitized)) {
            if (AppUtils.isNotEmpty(SessionCache.feedPlaceholder) && SessionCache.feedPlaceholder.equals(sanitized)) {
                return;
            }
            SessionCache.feedPlaceholder = sanitized;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("feedPlaceholder", sanitized);
            }
        }
    }

    /**
     * 16 when never set.
     */
    public static int getListingCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("ListingCount", 16);
    }

    public static void setHasConnectedLinkedinAccount(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "hasConnectedLinkedinAccount", enabled);
    }

    /**
     * Lookup order is SessionCache, then "" when logged out, then StoredValues. A non-empty stored
     * value is copied into SessionCache so later calls skip StoredValues; an empty one is returned
     * but not cached.
     */
    public static String getSmallPhotoUrl() {
        if (AppUtils.isNotEmpty(SessionCache.smallPhotoUrl)) {
            return SessionCache.smallPhotoUrl;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        String value = StoredValues.get("smallPhotoUrl");
        if (AppUtils.isNotEmpty(value)) {
            SessionCache.smallPhotoUrl = value;
        }
        return value;
    }

    public static void setHeaderBackgroundColor(String headerBackgroundColor) {
        if (AppUtils.isNotEmpty(headerBackgroundColor)) {
            if (AppUtils.isNotEmpty(SessionCache.headerBackgroundColor) && SessionCache.headerBackgroundColor.equals(headerBackgroundColor)) {
                return;
            }
            SessionCache.headerBackgroundColor = headerBackgroundColor;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("headerBacgroundColor", headerBackgroundColor);
            }
        }
    }

    public static int getNotificationCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("notificationCount", 0);
    }

    public static void setHeaderPreset(String headerPreset) {
        if (AppUtils.isNotEmpty(headerPreset)) {
            if (AppUtils.isNotEmpty(SessionCache.headerPreset) && SessionCache.headerPreset.equals(headerPreset)) {
                return;
            }
            SessionCache.headerPreset = headerPreset;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("headerPreset", headerPreset);
            }
        }
    }

    /**
     * Unlike getSmallPhotoUrl, the stored value is not copied into SessionCache, so each call made
     * while the cache is empty reads StoredValues again.
     */
    public static String getOrgIdFromEmail() {
        if (AppUtils.isNotEmpty(SessionCache.orgIdFromEmail)) {
            return SessionCache.orgIdFromEmail;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("OrgIdFromEmail");
    }

    public static void setAppManager(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isAppManager", enabled);
    }

    /**
     * The chosen value then goes through SettingValues.orDefault with "" as the fallback.
     */
    public static String getOrgSfInstanceUrl() {
        String value;
        if (AppUtils.isNotEmpty(SessionCache.orgSfInstanceUrl)) {
            value = SessionCache.orgSfInstanceUrl;
        } else if (isUserLoggedIn()) {
            value = StoredValues.get("OrgSfInstanceUrl");
        } else {
            value = "";
        }
        return SettingValues.orDefault(value, "");
    }

    public static void markEmailActivityPlayed() {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "getIsEmailActivityPlayed", true);
    }

    public static String getPackageVersion() {
        if (AppUtils.isNotEmpty(SessionCache.packageVersion)) {
            return SessionCache.packageVersion;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("PackageVersion");
    }

    /**
     * The flag is true when any argument is true: (false, true, false) stores true, and only
     * (false, false, false) stores false.
     */
    public static void setEmployeeAdvocacyEnabled(boolean first, boolean second, boolean third) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        if (!first && !second && !third) {
            edit.putBoolean("isEmployeeAdvocacyEnabled", false);
        } else {
            edit.putBoolean("isEmployeeAdvocacyEnabled", true);
        }
        edit.apply();
    }

    public static String getPeopleCategoryNameSingular() {
        if (AppUtils.isNotEmpty(SessionCache.peopleCategoryNameSingular)) {
            return SessionCache.peopleCategoryNameSingular;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("peopleCategoryNameSingular");
    }

    public static String getPeopleId() {
        if (AppUtils.isNotEmpty(SessionCache.peopleId)) {
            return SessionCache.peopleId;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("peopleId");
    }

    /**
     * Stores the system's current notification setting rather than a value passed in.
     */
    public static void persistPushNotificationEnabled() {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putBoolean("pushNotificationEnabled", NotificationManagerCompat.from(MainApplication.instance).areNotificationsEnabled());
        edit.apply();
    }

    public static String getSegmentId() {
        if (AppUtils.isNotEmpty(SessionCache.segmentId)) {
            return SessionCache.segmentId;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("SegmentId");
    }

    public static void setMyDepartment(String myDepartment) {
        if (AppUtils.isNotEmpty(myDepartment)) {
            if (AppUtils.isNotEmpty(SessionCache.myDepartment) && SessionCache.myDepartment.equals(myDepartment)) {
                return;
            }
            SessionCache.myDepartment = myDepartment;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("mydepartment", myDepartment);
            }
        }
    }

    /**
     * 0 when never set.
     */
    public static int getDarkMode() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("darkMode", 0);
    }

    public static void setNeeSyncApi(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "neeSyncApi", enabled);
    }

    public static String getUserActiveStatus() {
        if (AppUtils.isNotEmpty(SessionCache.userActive)) {
            return SessionCache.userActive;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("SimpplrUserActive");
    }

    public static void setOrgIdFromEmail(String orgIdFromEmail) {
        if (AppUtils.isNotEmpty(orgIdFromEmail)) {
            if (AppUtils.isNotEmpty(SessionCache.orgIdFromEmail) && SessionCache.orgIdFromEmail.equals(orgIdFromEmail)) {
                return;
            }
            SessionCache.orgIdFromEmail = orgIdFromEmail;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("OrgIdFromEmail", orgIdFromEmail);
            }
        }
    }

    public static String getSplashImgUrl() {
        if (AppUtils.isNotEmpty(SessionCache.splashImgUrl)) {
            return SessionCache.splashImgUrl;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("splashImgUrl");
    }

    public static void setOrgName(String orgName) {
        if (AppUtils.isNotEmpty(orgName)) {
            if (AppUtils.isNotEmpty(SessionCache.orgName) && SessionCache.orgName.equals(orgName)) {
                return;
            }
            SessionCache.orgName = orgName;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("orgName", orgName);
            }
        }
    }

    public static void setOrgSfInstanceUrl(String orgSfInstanceUrl) {
        if (AppUtils.isNotEmpty(orgSfInstanceUrl)) {
            if (AppUtils.isNotEmpty(SessionCache.orgSfInstanceUrl) && SessionCache.orgSfInstanceUrl.equals(orgSfInstanceUrl)) {
                return;
            }
            SessionCache.orgSfInstanceUrl = orgSfInstanceUrl;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("OrgSfInstanceUrl", orgSfInstanceUrl);
            }
        }
    }

    /**
     * Every cached getter and setter checks this flag, so StoredValues is read and
     * ChatSdkHelper.save is called only while it is true.
     */
    public static boolean isUserLoggedIn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("setUserLoggedIn", false);
    }

    public static void setMobileAppAdditionalSecurityEnabled(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "mobileAppAdditionalSecurityEnabled", enabled);
    }

    public static String getUserName() {
        if (AppUtils.isNotEmpty(SessionCache.userName)) {
            return SessionCache.userName;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        String value = StoredValues.get("userName");
        if (AppUtils.isNotEmpty(value)) {
            SessionCache.userName = value;
        }
        return value;
    }

    public static void setSegmentAttributeValue(String segmentAttributeValue) {
        if (AppUtils.isNotEmpty(segmentAttributeValue)) {
            if (AppUtils.isNotEmpty(SessionCache.segmentAttributeValue) && SessionCache.segmentAttributeValue.equals(segmentAttributeValue)) {
                return;
            }
            SessionCache.segmentAttributeValue = segmentAttributeValue;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("segmentAttributeValue", segmentAttributeValue);
            }
        }
    }

    /**
     * The key "getUserTimezoneIso" is used as it stands; setUserTimezoneIso writes the same key.
     */
    public static String getUserTimezoneIso() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("getUserTimezoneIso", "");
    }

    public static void setSegmentColumnName(String segmentColumnName) {
        if (AppUtils.isNotEmpty(segmentColumnName)) {
            if (AppUtils.isNotEmpty(SessionCache.segmentColumnName) && SessionCache.segmentColumnName.equals(segmentColumnName)) {
                return;
            }
            SessionCache.segmentColumnName = segmentColumnName;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("segmentColumnName", segmentColumnName);
            }
        }
    }

    public static String getUserTimezoneName() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getString("getUserTimezoneName", "");
    }

    /**
     * A change sets isSegmentIDchanged_Internal when a known segment id differs from the new one,
     * ignoring case. getSegmentId runs before SessionCache is updated, so it returns the old id.
     * For example, old "abc" and new "xyz" set the flag; old "abc" and new "ABC" update the cache
     * but leave the flag alone.
     */
    public static void setSegmentId(String segmentId) {
        if (AppUtils.isNotEmpty(segmentId)) {
            if (AppUtils.isNotEmpty(SessionCache.segmentId) && SessionCache.segmentId.equals(segmentId)) {
                return;
            }
            if (segmentId == null) {
                segmentId = "";
            }
            if (AppUtils.isNotEmpty(getSegmentId()) && !getSegmentId().equalsIgnoreCase(segmentId)) {
                    PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isSegmentIDchanged_Internal", true);
            }
            SessionCache.segmentId = segmentId;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("SegmentId", segmentId);
            }
        }
    }

    public static String getCsec() {
        if (AppUtils.isNotEmpty(SessionCache.csec)) {
            return SessionCache.csec;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("csec");
    }

    public static void setDarkMode(int value) {
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "darkMode", value);
    }

    /**
     * Defaults to true, as do isEventOn, isPageOn, isFeedOn and isRecognitionEnabled, while the
     * other boolean reads default to false.
     */
    public static boolean isAlbumOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isAlbumOn", true);
    }

    public static void setUserActiveStatus(String userActiveStatus) {
        if (AppUtils.isNotEmpty(userActiveStatus)) {
            if (AppUtils.isNotEmpty(SessionCache.userActive) && SessionCache.userActive.equals(userActiveStatus)) {
                return;
            }
            SessionCache.userActive = userActiveStatus;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("SimpplrUserActive", userActiveStatus);
            }
        }
    }

    public static boolean isEventOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isEventOn", true);
    }

    public static void setSplashImgUrl(String splashImgUrl) {
        if (AppUtils.isNotEmpty(splashImgUrl)) {
            if (AppUtils.isNotEmpty(SessionCache.splashImgUrl) && SessionCache.splashImgUrl.equals(splashImgUrl)) {
                return;
            }
            SessionCache.splashImgUrl = splashImgUrl;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("splashImgUrl", splashImgUrl);
            }
        }
    }

    public static boolean isPageOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isPageOn", true);
    }

    public static void setUserTimezoneIso(String userTimezoneIso) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putString("getUserTimezoneIso", userTimezoneIso);
        edit.apply();
    }

    public static boolean isSystemAdmin() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("systemadmin", false);
    }

    public static void setUserTimezoneName(String userTimezoneName) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putString("getUserTimezoneName", userTimezoneName);
        edit.apply();
    }

    /**
     * Reads the same cache field and stored key as getPeopleId.
     */
    public static String getPeopleIdValue() {
        if (AppUtils.isNotEmpty(SessionCache.peopleId)) {
            return SessionCache.peopleId;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("peopleId");
    }

    public static void setCurrentTime(long time) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putLong("currenttime", time);
        edit.apply();
    }

    public static void setTwitterAccountConnected(boolean enabled) {
        String tag = AppUtils.tag;
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "hasConnectedTwitterAccount", enabled);
    }

    public static boolean isFeedOn() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isFeedOn", true);
    }

    public static void setFeedOn(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isFeedOn", enabled);
    }

    public static boolean isRecognitionEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isRecognitionEnabled", true);
    }

    public static void setHomeCarouselOn(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "getisHomeCarousalOn", enabled);
    }

    /**
     * An empty color, or the forceDefaultColors flag, switches to the default brand color before
     * parsing. For example, "#1A2B3C" becomes "#331A2B3C". A malformed color makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public static int getBrandColorInt() {
        String color;
        if (AppUtils.isNotEmpty(SessionCache.brandColor)) {
            color = SessionCache.brandColor;
        } else if (isUserLoggedIn()) {
            color = StoredValues.get("brandcolor");
        } else {
            color = SettingValues.getDefaultBrandColor();
        }
        // Brand color with a 0x33 alpha prefix.
        return Color.parseColor("#33" + (!AppUtils.isNotEmpty(color) || FeatureFlags.forceDefaultColors
                ? SettingValues.getDefaultBrandColor() : color).replace("#", ""));
    }

    public static void setMaintenanceModeEnabled(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isMaintenanceModeEnabled", enabled);
    }

    /**
     * Unlike the other getters, the stored token is copied into SessionCache even when empty; an
     * empty cache still falls through to StoredValues on the next call.
     */
    public static String getAccessToken() {
        if (AppUtils.isNotEmpty(SessionCache.accessToken)) {
            return SessionCache.accessToken;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        String value = StoredValues.get("AccessToken");
        SessionCache.accessToken = value;
        return value;
    }

    /**
     * IsBaseUrlAvailable is set to true on each accepted change, logged in or not.
     */
    public static void setBaseUrl(String baseUrl) {
        if (AppUtils.isNotEmpty(baseUrl)) {
            if (AppUtils.isNotEmpty(SessionCache.baseUrl) && SessionCache.baseUrl.equals(baseUrl)) {
                return;
            }
            PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "IsBaseUrlAvailable", true);
            SessionCache.baseUrl = baseUrl;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("baseurl", baseUrl);
            }
        }
    }

    public static void setSegmentEnabled(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isSegmentEnabled", enabled);
    }

    public static int getAlertCount() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("alertCount", 0);
    }

    public static void setFcmToken(String fcmToken) {
        if (AppUtils.isNotEmpty(fcmToken)) {
            if (AppUtils.isNotEmpty(SessionCache.fcmToken) && SessionCache.fcmToken.equals(fcmToken)) {
                return;
            }
            SessionCache.fcmToken = fcmToken;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("fcmToken", fcmToken);
            }
        }
    }

    public static void setSiteCarouselOn(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "getisSiteCarousalOn", enabled);
    }

    /**
     * A cached color longer than 2 characters goes through AppUtils.formatColor, keeping "FFFFFF"
     * when that yields empty; a cached color of 2 or fewer characters becomes null and ends at
     * default_text_color. With no cache, a logged-out user gets default_text_color at once. A
     * logged-in user gets the database value, or "FFFFFF" when there is none, passed through
     * formatColor.
     */
    public static int getAlertTextColorInt(Context context) {
        try {
            boolean cached = AppUtils.isNotEmpty(SessionCache.alertTextColor);
            String color = "FFFFFF";
            if (cached) {
                if (AppUtils.isNotEmpty(SessionCache.alertTextColor) && SessionCache.alertTextColor.length() > 2) {
                    String formatted = AppUtils.formatColor(SessionCache.alertTextColor);
                    if (!formatted.isEmpty()) {
                        color = formatted;
                    }
                } else {
                    color = null;
                }
            } else {
                if (!isUserLoggedIn()) {
                    return context.getColor(com.simpplr.backyard.R.color.default_text_color);
                }
                String stored = CoreDatabase.getValue("alerttextColor");
                if (stored != null && !stored.isEmpty()) {
                    color = stored;
                }
                color = AppUtils.formatColor(color);
            }
            // Checked only after a color was resolved, so it overrides both the cached and stored
            // paths but not the early logged-out return.
            if (FeatureFlags.forceDefaultColors) {
                return context.getColor(com.simpplr.backyard.R.color.stickblack);
            }
            if (!AppUtils.isNotEmpty(color)) {
                return context.getColor(com.simpplr.backyard.R.color.default_text_color);
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return context.getColor(com.simpplr.backyard.R.color.default_text_color);
        }
    }

    public static void setRecognitionEnabled(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "isRecognitionEnabled", enabled);
    }

    public static void setSegmentationInProgress(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "issegmentationInProgress", enabled);
    }

    /**
     * Doubled apostrophes collapse to single ones, so "Team''s Hub" becomes "Team's Hub". Neither
     * path copies the value into SessionCache.
     */
    public static String getAppName() {
        if (AppUtils.isNotEmpty(SessionCache.appName)) {
            String appName = SessionCache.appName;
            return (appName == null || !appName.contains("''")) ? appName : appName.replaceAll("''", "'");
        } else if (!isUserLoggedIn()) {
            return "";
        } else {
            String value = StoredValues.get("appName");
            return (value == null || !value.contains("''")) ? value : value.replaceAll("''", "'");
        }
    }

    public static void setListingCount(int count) {
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "ListingCount", count);
    }

    /**
     * 2 when never set.
     */
    public static int getAppRunningStatus() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getInt("AppRunningStatus", 2);
    }

    /**
     * After any accepted change, ProfileEvents.photoUpdates emits TRUE, even when the value was
     * not saved because the user is logged out.
     */
    public static void setSmallPhotoUrl(String smallPhotoUrl) {
        if (AppUtils.isNotEmpty(smallPhotoUrl)) {
            if (AppUtils.isNotEmpty(SessionCache.smallPhotoUrl) && SessionCache.smallPhotoUrl.equals(smallPhotoUrl)) {
                return;
            }
            SessionCache.smallPhotoUrl = smallPhotoUrl;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("smallPhotoUrl", smallPhotoUrl);
            }
            ProfileEvents.photoUpdates.onNext(Boolean.TRUE);
        }
    }

    /**
     * When logged in, an empty stored value falls back to the portal address. When logged out, the
     * empty value is passed to SettingValues.orDefault with that same address as the second argument.
     */
    public static String getBaseUrl() {
        String value;
        if (AppUtils.isNotEmpty(SessionCache.baseUrl)) {
            value = SessionCache.baseUrl;
        } else if (isUserLoggedIn()) {
            value = StoredValues.get("baseurl");
            if (!AppUtils.isNotEmpty(value)) {
                value = "https://portal.example";
            }
        } else {
            value = "";
        }
        return SettingValues.orDefault(value, "https://portal.example");
    }

    public static void setNotificationCount(int count) {
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "notificationCount", count);
    }

    /**
     * Each non-empty path is normalized by LinkUtils.normalizeLink. When logged in with nothing
     * stored, the value from getBaseUrl is normalized and used instead.
     */
    public static String getBaseUrlInternalLink() {
        String value;
        if (AppUtils.isNotEmpty(SessionCache.baseUrlInternalLink)) {
            value = LinkUtils.normalizeLink(SessionCache.baseUrlInternalLink);
        } else if (isUserLoggedIn()) {
            Log.d("DatabaseLog", "SharedPrefrenceManager baseurl_internal_link");
            String stored = StoredValues.get("baseurl_internal_link");
            value = LinkUtils.normalizeLink(!AppUtils.isNotEmpty(stored) ? getBaseUrl() : stored);
        } else {
            value = "";
        }
        return SettingValues.orDefault(value, "");
    }

    /**
     * Any accepted change calls AppUtils.refreshConfig before saving, logged in or not.
     */
    public static void setPackageVersion(String packageVersion) {
        if (AppUtils.isNotEmpty(packageVersion)) {
            if (AppUtils.isNotEmpty(SessionCache.packageVersion) && SessionCache.packageVersion.equals(packageVersion)) {
                return;
            }
            SessionCache.packageVersion = packageVersion;
            if (AppUtils.isNotEmpty(packageVersion)) {
                if (getPackageVersion() != null && (!getPackageVersion().isEmpty() || packageVersion.isEmpty())) {
                    getPackageVersion().equalsIgnoreCase(packageVersion);
                }
            } else {
                packageVersion = "";
            }
            AppUtils.refreshConfig();
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("PackageVersion", packageVersion);
            }
        }
    }

    /**
     * Resolves the color the same way as getBrandColorInt but adds no alpha prefix, so a six-digit
     * color such as "#1A2B3C" parses as fully opaque.
     */
    public static int getBrandColorRgb() {
        String color;
        if (AppUtils.isNotEmpty(SessionCache.brandColor)) {
            color = SessionCache.brandColor;
        } else if (isUserLoggedIn()) {
            color = StoredValues.get("brandcolor");
        } else {
            color = SettingValues.getDefaultBrandColor();
        }
        return Color.parseColor(!AppUtils.isNotEmpty(color) || FeatureFlags.forceDefaultColors ? SettingValues.getDefaultBrandColor() : color);
    }

    public static void setPeopleId(String peopleId) {
        if (AppUtils.isNotEmpty(peopleId)) {
            if (AppUtils.isNotEmpty(SessionCache.peopleId) && SessionCache.peopleId.equals(peopleId)) {
                return;
            }
            SessionCache.peopleId = peopleId;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("peopleId", peopleId);
            }
        }
    }

    /**
     * Resolves and parses the color exactly as getBrandColorRgb does.
     */
    public static int getBrandColorArgb() {
        String color;
        if (AppUtils.isNotEmpty(SessionCache.brandColor)) {
            color = SessionCache.brandColor;
        } else if (isUserLoggedIn()) {
            color = StoredValues.get("brandcolor");
        } else {
            color = SettingValues.getDefaultBrandColor();
        }
        return Color.parseColor(!AppUtils.isNotEmpty(color) || FeatureFlags.forceDefaultColors ? SettingValues.getDefaultBrandColor() : color);
    }

    public static void setPrimaryColor(String primaryColor) {
        if (AppUtils.isNotEmpty(primaryColor)) {
            if (AppUtils.isNotEmpty(SessionCache.primaryColor) && SessionCache.primaryColor.equals(primaryColor)) {
                return;
            }
            SessionCache.primaryColor = primaryColor;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("primaryColor", primaryColor);
            }
        }
    }

    /**
     * forceDefaultColors wins over everything, then SessionCache, then StoredValues when logged
     * in; the stored value is returned as is, possibly empty. When logged out, the colorPrimary
     * resource is masked to 24 bits and printed as six lowercase hex digits, which drops alpha:
     * 0xFF3366CC becomes "#3366cc".
     */
    public static String getBrandColorHex() {
        if (FeatureFlags.forceDefaultColors) {
            return SettingValues.getDefaultBrandColor();
        }
        if (AppUtils.isNotEmpty(SessionCache.brandColor)) {
            return SessionCache.brandColor;
        }
        if (isUserLoggedIn()) {
            return StoredValues.get("brandcolor");
        }
        Object[] args = new Object[1];
        Context context = MainApplication.instance;
        args[0] = context.getColor(com.simpplr.backyard.R.color.colorPrimary) & 0xffffff;
        return String.format("#%06x", args);
    }

    public static void setUserName(String userName) {
        if (AppUtils.isNotEmpty(userName)) {
            if (AppUtils.isNotEmpty(SessionCache.userName) && SessionCache.userName.equals(userName)) {
                return;
            }
            SessionCache.userName = userName;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("userName", userName);
            }
        }
    }

    public static String getClientId() {
        if (AppUtils.isNotEmpty(SessionCache.clientId)) {
            return SessionCache.clientId;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("ClientId");
    }

    public static void setAlertBackgroundColor(String alertBackgroundColor) {
        if (AppUtils.isNotEmpty(alertBackgroundColor)) {
            if (AppUtils.isNotEmpty(SessionCache.alertBackgroundColor) && SessionCache.alertBackgroundColor.equals(alertBackgroundColor)) {
                return;
            }
            SessionCache.alertBackgroundColor = alertBackgroundColor;
            if (isUserLoggedIn()) {
                if (AppUtils.isNotEmpty(alertBackgroundColor)) {
                    ChatSdkHelper.save("alertBackgroundColor", alertBackgroundColor);
                    return;
                }
                ChatSdkHelper.save("alertBackgroundColor", "");
            }
        }
    }

    public static String getBundleCode() {
        if (AppUtils.isNotEmpty(SessionCache.bundleCode)) {
            return SessionCache.bundleCode;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("Bundle_code");
    }

    public static void setAlertCount(int count) {
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "alertCount", count);
    }

    /**
     * 0 when never set.
     */
    public static Long getCurrentUserTimeZone() {
        return Long.valueOf(MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getLong("CurrentUserTimeZone", 0L));
    }

    public static void setAlertTextColor(String alertTextColor) {
        if (AppUtils.isNotEmpty(alertTextColor)) {
            if (AppUtils.isNotEmpty(SessionCache.alertTextColor) && SessionCache.alertTextColor.equals(alertTextColor)) {
                return;
            }
            SessionCache.alertTextColor = alertTextColor;
            if (isUserLoggedIn()) {
                if (AppUtils.isNotEmpty(alertTextColor)) {
                    ChatSdkHelper.save("alerttextColor", alertTextColor);
                    return;
                }
                ChatSdkHelper.save("alerttextColor", "");
            }
        }
    }

    public static void setAppPausedTime(long time) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putLong("AppPausedTime", time);
        edit.apply();
    }

    public static String getFacebookAppId() {
        if (AppUtils.isNotEmpty(SessionCache.facebookAppId)) {
            return SessionCache.facebookAppId;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("facebookAppId");
    }

    public static void setAppRunningStatus(int status) {
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "AppRunningStatus", status);
    }

    public static String getFeedMode() {
        if (AppUtils.isNotEmpty(SessionCache.feedMode)) {
            return SessionCache.feedMode;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("feedMode");
    }

    /**
     * Updates the running app's appType field as well as the stored app_type, so the in-memory
     * value matches the preferences without a reread.
     */
    public static void markAppTypeMobile() {
        MainApplication.instance.appType = 2;
        PreferenceWriter.putInt(MainApplication.instance, "NextPageTokenPopular", 0, "app_type", 2);
    }

    public static String getHeaderBackgroundColor() {
        if (AppUtils.isNotEmpty(SessionCache.headerBackgroundColor)) {
            return SessionCache.headerBackgroundColor;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("headerBacgroundColor");
    }

    /**
     * The early return compares the raw argument, while the sanitized value is what gets cached
     * and saved. If sanitizing changes the input, a repeat call with the same raw value is not cut
     * short.
     */
    public static void setBaseUrlInternalLink(String baseUrlInternalLink) {
        if (AppUtils.isNotEmpty(baseUrlInternalLink)) {
            if (AppUtils.isNotEmpty(SessionCache.baseUrlInternalLink) && SessionCache.baseUrlInternalLink.equals(baseUrlInternalLink)) {
                return;
            }
            String sanitized = AppUtils.sanitize(baseUrlInternalLink);
            SessionCache.baseUrlInternalLink = sanitized;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("baseurl_internal_link", sanitized);
            }
        }
    }

    public static String getHeaderPreset() {
        if (AppUtils.isNotEmpty(SessionCache.headerPreset)) {
            return SessionCache.headerPreset;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("headerPreset");
    }

    /**
     * Creates a kind 22 holder on first use. Because 22 falls to the last branch of the (int,
     * Object) constructor, its slots start as two empty Rects.
     */
    public static SharedStateHelper getInstance() {
        if (instance == null) {
            instance = new SharedStateHelper(22, null);
        }
        return instance;
    }

    /**
     * Has no unchanged-value check, so each non-empty call rewrites SessionCache and, when logged
     * in, saves again.
     */
    public static void setClientId(String clientId) {
        if (AppUtils.isNotEmpty(clientId)) {
            SessionCache.clientId = clientId;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("ClientId", clientId);
            }
        }
    }

    public static String getInstanceUrl() {
        if (AppUtils.isNotEmpty(SessionCache.instanceUrl)) {
            return SessionCache.instanceUrl;
        }
        if (!isUserLoggedIn()) {
            return "";
        }
        return StoredValues.get("instance_url");
    }

    public static void setBundleCode(String bundleCode) {
        if (AppUtils.isNotEmpty(bundleCode)) {
            if (AppUtils.isNotEmpty(SessionCache.bundleCode) && SessionCache.bundleCode.equals(bundleCode)) {
                return;
            }
            SessionCache.bundleCode = bundleCode;
            if (isUserLoggedIn()) {
                ChatSdkHelper.save("Bundle_code", bundleCode);
            }
        }
    }

    public static boolean isAppManager() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isAppManager", false);
    }

    /**
     * Unboxing a null timeZone throws NullPointerException.
     */
    public static void setCurrentUserTimeZone(Long timeZone) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        edit.putLong("CurrentUserTimeZone", timeZone.longValue());
        edit.apply();
    }

    public static boolean isLocalFilesEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isLocalFilesEnabled", false);
    }

    public static boolean isEmployeeAdvocacyEnabled() {
        return MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("isEmployeeAdvocacyEnabled", false);
    }

    /**
     * Stored as the string "true" or "false", not as a boolean. A null argument writes null, which
     * SharedPreferences treats as removing the key.
     */
    public static void setExpertiseCreateControlledByManager(Boolean controlled) {
        SharedPreferences.Editor edit = MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0).edit();
        if (controlled != null) {
            edit.putString("expertiseCreateControlledByManager", Boolean.toString(controlled.booleanValue()));
        } else {
            edit.putString("expertiseCreateControlledByManager", null);
        }
        edit.apply();
    }

    public final void setNetworkAvailable(boolean enabled) {
        PreferenceWriter.putBoolean(MainApplication.instance, "NextPageTokenPopular", 0, "NetworkAvailable", enabled);
    }

    /**
     * Kind 1 only. Resources.getIdentifier returns 0 for an unknown name; that case returns null
     * here instead of letting getString throw Resources.NotFoundException.
     */
    public final String getStringResourceByName(String name) {
        String packageName = (String) this.second;
        int identifier = ((Resources) this.first).getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.first).getString(identifier);
    }

    /**
     * Kind 0 only. Entries print in the order added, and a null value appears as the text "null".
     */
    public final void appendKeyValue(Object value, String key) {
        String entry = key + "=" + String.valueOf(value);
        ((List) this.first).add(entry);
    }

    /**
     * Keys and the ordinal encoding here must match readInstallation. Status is stored by enum
     * ordinal, so reordering PersistedInstallation.RegistrationStatus changes the meaning of files
     * already on disk.
     */
    public final void persistInstallation(InstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.fid);
            json.put("Status", entry.registrationStatus.ordinal());
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", entry.expiresInSecs);
            json.put("FisError", entry.fisError);
            FirebaseApp firebaseApp = (FirebaseApp) this.second;
            // The JSON goes to a temp file first and then replaces the target by rename, so
            // readers never see a half-written file. JSON and IO failures are swallowed: the
            // caller gets no signal, and the earlier file stays in place. A failed write closes
            // the stream and deletes the temp file.
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.getApplicationContext().getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(createTempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                createTempFile.delete();
                throw e;
            }
            if (!createTempFile.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    /**
     * Expects first to be the query string and second a SearchState. Non-null item lists from both
     * responses are appended to the state's lists, so results build up across calls on the same
     * state, and the whole lists are merged. Each round adds at most one person and then one site:
     * people [P1, P2, P3] and sites [S1] give P1, S1, P2, P3. The query and merged list then go to
     * AppBus.searchResults.
     */
    @Override
    public final Object apply(Object peopleObject, Object sitesObject) {
        PeopleSearchResponse peopleResponse = (PeopleSearchResponse) peopleObject;
        SiteSearchResponse siteResponse = (SiteSearchResponse) sitesObject;
        if (!(peopleResponse == null || peopleResponse.getResult() == null || peopleResponse.getResult().getListOfItems() == null)) {
            ((SearchState) this.second).peopleResults.addAll(peopleResponse.getResult().getListOfItems());
        }
        if (!(siteResponse == null || siteResponse.getResult() == null || siteResponse.getResult().getListOfItems() == null)) {
            ((SearchState) this.second).siteResults.addAll(siteResponse.getResult().getListOfItems());
        }
        SearchState state = (SearchState) this.second;
        ArrayList<SearchItem> peopleResultList = state.peopleResults;
        ArrayList<SiteItem> sitesResultList = state.siteResults;
        String query = (String) this.first;
        ArrayList combined = new ArrayList();
        int peopleIndex = 0;
        int siteIndex = 0;
        // Interleave people and site results.
        while (true) {
            // The loop ends only once both indexes reach their list sizes; when both lists are
            // empty, an empty list is passed on at once.
            if (peopleIndex >= peopleResultList.size() && siteIndex >= sitesResultList.size()) {
                return AppBus.searchResults(query, combined);
            }
            if (peopleIndex < peopleResultList.size()) {
                SearchItem item = new SearchItem();
                item.setListType("people");
                item.setName(peopleResultList.get(peopleIndex).getName());
                item.setUrl(peopleResultList.get(peopleIndex).getUrl());
                item.setImg(peopleResultList.get(peopleIndex).getImg());
                item.setSfUserId(peopleResultList.get(peopleIndex).getSfUserId());
                // People items use sfUserId as their id, while site items use the chatter group
                // id.
                item.setId(peopleResultList.get(peopleIndex).getSfUserId());
                item.setAccess("");
                combined.add(item);
                peopleIndex++;
            }
            if (siteIndex < sitesResultList.size()) {
                SearchItem siteItem = new SearchItem();
                siteItem.setListType("sites");
                siteItem.setName(sitesResultList.get(siteIndex).getName());
                siteItem.setUrl(sitesResultList.get(siteIndex).getUrl());
                siteItem.setImg(sitesResultList.get(siteIndex).getImg());
                siteItem.setId(sitesResultList.get(siteIndex).getChatterGroupId());
                siteItem.setAccess(sitesResultList.get(siteIndex).getAccess());
                siteItem.setImgFile(sitesResultList.get(siteIndex).getImgFile());
                // The site's private flag fills both the boxed isPrivate value and the
                // private-site icon flag.
                if (sitesResultList.get(siteIndex).getIsPrivate()) {
                    siteItem.setIsPrivate(Boolean.TRUE);
                } else {
                    siteItem.setIsPrivate(Boolean.FALSE);
                }
                siteItem.setisToShowPrivateSiteIcon(sitesResultList.get(siteIndex).getIsPrivate());
                combined.add(siteItem);
                siteIndex++;
            }
        }
    }

    /**
     * second is copied into an unmodifiable map, so encoders added later through
     * putProtobufEncoder leave an already built description unchanged; a null map becomes an empty
     * one.
     */
    public final FieldDescription buildEncodingContext() {
        Map map = (Map) this.second;
        return new FieldDescription((String) this.first, map == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(map)));
    }

    /**
     * second is a FileStore and first the marker name. createNewFile returns false without error
     * when the marker already exists; an IOException is logged and not rethrown.
     */
    public final void createMarkerFile() {
        try {
            FileStore store = (FileStore) this.second;
            String markerName = (String) this.first;
            new File(store.baseDir, markerName).createNewFile();
        } catch (IOException e) {
            CrashLogger.instance.error("Error creating marker: " + ((String) this.first), e);
        }
    }

    /**
     * Removes the listener while holding the registry's monitor, so the removal cannot interleave
     * with other code that synchronizes on the registry.
     */
    @Override
    public final void remove() {
        ConfigListenerRegistry registry = (ConfigListenerRegistry) this.second;
        ConfigUpdateListener listener = (ConfigUpdateListener) this.first;
        synchronized (registry) {
            registry.listeners.remove(listener);
        }
    }

    /**
     * A thread with no context map yet has nothing to remove.
     */
    @Override
    public final void remove(String key) {
        Map map = (Map) ((InheritableThreadLocal) this.second).get();
        if (map != null) {
            map.remove(key);
        }
    }

    /**
     * Empties the map and then detaches it from the thread, so the next put starts a fresh map.
     */
    @Override
    public final void clear() {
        Map map = (Map) ((InheritableThreadLocal) this.second).get();
        if (map != null) {
            map.clear();
            ((InheritableThreadLocal) this.second).remove();
        }
    }

    /**
     * Deque methods use first's per-thread map from key to deque. A null key returns early; the
     * getClass call only throws NullPointerException when first is null.
     */
    @Override
    public final void clearDequeByKey(String key) {
        ThreadLocalDequeMap dequeMap = (ThreadLocalDequeMap) this.first;
        if (key == null) {
            dequeMap.getClass();
            return;
        }
        Map map = dequeMap.threadLocal.get();
        if (map != null) {
            Deque deque = (Deque) map.get(key);
            if (deque != null) {
                deque.clear();
            }
        }
    }

    /**
     * first must be a Class. Gson's UnsafeAllocator creates the object without running any
     * constructor, so field initializers do not run and fields keep JVM defaults. Any failure is
     * rethrown as a RuntimeException naming the class.
     */
    @Override
    public final Object construct() {
        try {
            return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance((Class) this.first);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + ((Class) this.first) + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * Reads the whole file into memory in 16 KB chunks, then parses it as JSON. A missing,
     * unreadable or unparsable file becomes an empty object, which yields null fid, tokens and
     * error, zero times and status ATTEMPT_MIGRATION. The stored Status value is used as an index
     * into RegistrationStatus.values(), so it must be an ordinal that persistInstallation wrote
     * under the same enum order.
     */
    public final InstallationEntry readInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getPersistedInstallationFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        // ByteArrayOutputStream.toString decodes with the platform default
                        // charset, which on Android is UTF-8, matching the bytes
                        // persistInstallation writes.
                        json = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        PersistedInstallation.RegistrationStatus defaultStatus = PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
        int statusOrdinal = json.optInt("Status", defaultStatus.ordinal());
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int version = InstallationConfig.version;
        InstallationEntryBuilder builder = new InstallationEntryBuilder();
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(defaultStatus);
        builder.expiresInSecs = 0L;
        builder.fid = fid;
        builder.setRegistrationStatus(PersistedInstallation.RegistrationStatus.values()[statusOrdinal]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Returns null for a null key or for a thread with no map, rather than throwing.
     */
    @Override
    public final String get(String key) {
        Map map = (Map) ((InheritableThreadLocal) this.second).get();
        if (map == null || key == null) {
            return null;
        }
        return (String) map.get(key);
    }

    /**
     * Returns a snapshot, so later puts do not show in it; null when the thread has no map.
     */
    @Override
    public final Map getCopyOfContextMap() {
        Map map = (Map) ((InheritableThreadLocal) this.second).get();
        if (map != null) {
            return new HashMap(map);
        }
        return null;
    }

    /**
     * Returns a copy, so changes by the caller leave the stored deque untouched; null when the
     * key, map or deque is missing.
     */
    @Override
    public final Deque getCopyOfDequeByKey(String key) {
        ThreadLocalDequeMap dequeMap = (ThreadLocalDequeMap) this.first;
        ArrayDeque copy = null;
        if (key == null) {
            dequeMap.getClass();
            return null;
        }
        Map map = dequeMap.threadLocal.get();
        if (map != null) {
            Deque deque = (Deque) map.get(key);
            if (deque != null) {
                copy = new ArrayDeque(deque);
            }
        }
        return copy;
    }

    /**
     * Creates the map on first use. Entries are keyed by Protobuf.class, so a second call replaces
     * the earlier encoder.
     */
    public final void putProtobufEncoder(ProtobufTag encoder) {
        if (((Map) this.second) == null) {
            this.second = new HashMap();
        }
        ((Map) this.second).put(Protobuf.class, encoder);
    }

    /**
     * Kind 27 builds plain text. Text nodes append their text, with whitespace runs collapsed
     * unless inside a whitespace-preserving element or a CDATA node. A block element or br adds
     * one space when text already precedes it and does not end in a space, so "<p>a</p><p>b</p>"
     * gives "a b". Every other kind writes the node's opening HTML.
     */
    @Override
    public final void head(Node node, int depth) {
        switch (this.kind) {
            case 27:
                boolean isText = node instanceof TextNode;
                Object out = this.first;
                if (isText) {
                    TextNode textNode = (TextNode) node;
                    String text = textNode.getWholeText();
                    if (!preservesWhitespace(textNode.parentNode()) && !(textNode instanceof CDataNode)) {
                        StringUtil.appendNormalisedWhitespace((StringBuilder) out, text, lastCharIsWhitespace((StringBuilder) out));
                        return;
                    }
                    ((StringBuilder) out).append(text);
                } else if ((node instanceof Element) && ((StringBuilder) out).length() > 0) {
                    Element element = (Element) node;
                    org.jsoup.parser.Tag tag = element.tag();
                    if ((tag.isBlock() || tag.normalName().equals("br")) && !lastCharIsWhitespace((StringBuilder) this.first)) {
                        ((StringBuilder) this.first).append(' ');
                    }
                }
                return;
            default:
                writeHtml("outerHtmlHead", node, depth);
                return;
        }
    }

    /**
     * Kind 2. A cached code for the client's minimum APK version is returned directly. On a miss,
     * if any cached larger version already maps to 0, 0 is used without asking the checker;
     * otherwise the checker decides. Either way the result is cached: with cache {20: 0}, a
     * request for 15 gives 0 with no check, while 25 calls the checker.
     */
    public final int resolveAvailabilityCode(Context context, ApiClient client) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(client);
        int minApkVersion = client.getMinApkVersion();
        // -1 marks a miss, since SparseIntArray.get returns the given default for an absent key.
        int code = ((SparseIntArray) this.first).get(minApkVersion, -1);
        if (code == -1) {
            int index = 0;
            while (true) {
                if (index >= ((SparseIntArray) this.first).size()) {
                    index = -1;
                    break;
                }
                int keyAt = ((SparseIntArray) this.first).keyAt(index);
                if (keyAt > minApkVersion && ((SparseIntArray) this.first).get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            if (index == -1) {
                code = ((BaseAvailabilityChecker) this.second).getAvailability(minApkVersion, context);
            } else {
                code = 0;
            }
            ((SparseIntArray) this.first).put(minApkVersion, code);
        }
        return code;
    }

    /**
     * first is a one-element array read only when corruption is reported, so the handle can be
     * filled in after this handler is created; with no handle yet, nothing is deleted. The
     * getClass call only null-checks second.
     */
    @Override
    public final void onCorruption(SQLiteDatabase database) {
        DatabaseHandle handle = ((DatabaseHandle[]) this.first)[0];
        if (handle != null) {
            ((DatabaseDeleter) this.second).getClass();
            DatabaseDeleter.delete(handle);
        }
    }

    /**
     * Pops the value pushed most recently for the key; an existing but empty deque makes Deque.pop
     * throw NoSuchElementException. Returns null when the key, map or deque is missing.
     */
    @Override
    public final String popByKey(String key) {
        ThreadLocalDequeMap dequeMap = (ThreadLocalDequeMap) this.first;
        String value = null;
        if (key == null) {
            dequeMap.getClass();
            return null;
        }
        Map map = dequeMap.threadLocal.get();
        if (map != null) {
            Deque deque = (Deque) map.get(key);
            if (deque != null) {
                value = (String) deque.pop();
            }
        }
        return value;
    }

    /**
     * Creates the thread's map and the key's deque on demand and pushes onto the head, so popByKey
     * returns values last in, first out. A null key is ignored.
     */
    @Override
    public final void pushByKey(String key, String value) {
        ThreadLocalDequeMap dequeMap = (ThreadLocalDequeMap) this.first;
        if (key == null) {
            dequeMap.getClass();
            return;
        }
        Map map = dequeMap.threadLocal.get();
        if (map == null) {
            map = new HashMap();
            dequeMap.threadLocal.set(map);
        }
        Deque deque = (Deque) map.get(key);
        if (deque == null) {
            deque = new ArrayDeque();
        }
        deque.push(value);
        map.put(key, deque);
    }

    /**
     * Creates this thread's map on the first put. A null key throws IllegalArgumentException,
     * while a null value is stored.
     */
    @Override
    public final void put(String key, String value) {
        if (key != null) {
            Map map = (Map) ((InheritableThreadLocal) this.second).get();
            if (map == null) {
                map = new HashMap();
                ((InheritableThreadLocal) this.second).set(map);
            }
            map.put(key, value);
            return;
        }
        throw new IllegalArgumentException("key cannot be null");
    }

    /**
     * Kind 13 only. first starts null and is filled here once under the instance lock. The name
     * embeds the app's persistence key, giving "PersistedInstallation.<persistence key>.json" in the app files
     * directory.
     */
    public final File getPersistedInstallationFile() {
        if (((File) this.first) == null) {
            synchronized (this) {
                if (((File) this.first) == null) {
                    FirebaseApp firebaseApp = (FirebaseApp) this.second;
                    this.first = new File(firebaseApp.getApplicationContext().getFilesDir(), "PersistedInstallation." + firebaseApp.getPersistenceKey() + ".json");
                }
            }
        }
        return (File) this.first;
    }

    /**
     * Installs a copy, so later changes to the caller's map are not seen; a null argument leaves
     * the thread with no map.
     */
    @Override
    public final void setContextMap(Map map) {
        HashMap hashMap;
        if (map != null) {
            hashMap = new HashMap(map);
        } else {
            hashMap = null;
        }
        ((InheritableThreadLocal) this.second).set(hashMap);
    }

    /**
     * Kind 27 adds a space after a block element that is followed directly by a text node, so
     * "<div>a</div>b" reads "a b" rather than "ab". Other kinds write the closing HTML for every
     * node except text nodes.
     */
    @Override
    public final void tail(Node node, int depth) {
        int currentKind = this.kind;
        Object out = this.first;
        switch (currentKind) {
            case 27:
                if ((node instanceof Element) && ((Element) node).tag().isBlock() && (node.nextSibling() instanceof TextNode) && !lastCharIsWhitespace((StringBuilder) out)) {
                    ((StringBuilder) out).append(' ');
                    return;
                }
                return;
            default:
                if (!node.nodeName().equals("#text")) {
                    writeHtml("outerHtmlTail", node, depth);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Kind 8: a null settings result logs a warning and ends with a completed null task. Otherwise
     * it waits for two tasks together, moving session files into the queue and sending reports,
     * and passes first to the sender only when currentSessionOnly is set, null otherwise.
     */
    @Override
    public final com.google.android.gms.tasks.Task then(Object result) {
        CrashLogger logger = CrashLogger.instance;
        String fallback = null;
        switch (this.kind) {
            case 8:
                ReportSettings settings = (ReportSettings) result;
                if (settings == null) {
                    logger.warn("Received null app settings, cannot send reports at crash time.", null);
                    return TaskHelpers.forResult(null);
                }
                return TaskHelpers.whenAll((List) Arrays.asList(new com.google.android.gms.tasks.Task[]{
                        CrashReportController.moveSessionFilesToQueue(((ReportRequest) this.second).controller),
                        ((ReportRequest) this.second).controller.sender.sendReports(
                                ((ReportRequest) this.second).currentSessionOnly ? ((String) this.first) : fallback,
                                ((ReportRequest) this.second).controller.workers.worker)}));
            default:
                // Other kinds treat the result as a Boolean; a null result throws
                // NullPointerException when unboxed.
                Boolean send = (Boolean) result;
                // false discards every cached report. That means session files in the
                // controller's base directory, then the queue, priority and native directories.
                // Only after that is reportsHandled completed with null.
                if (!send.booleanValue()) {
                    logger.verbose("Deleting cached crash reports...");
                    CrashReportController controller = (CrashReportController) this.second;
                    SessionFileFilter filter = CrashReportController.SESSION_FILES;
                    // FileStore.safeList wraps each listFiles result, which is null when the
                    // directory does not exist.
                    for (File file : FileStore.safeList(controller.files.baseDir.listFiles(filter))) {
                        file.delete();
                    }
                    FileStore store = ((CrashReportController) this.second).sender.persistence.files;
                    FileUtils.deleteAll(FileStore.safeList(store.queueDir.listFiles()));
                    FileUtils.deleteAll(FileStore.safeList(store.priorityDir.listFiles()));
                    FileUtils.deleteAll(FileStore.safeList(store.nativeDir.listFiles()));
                    ((CrashReportController) this.second).reportsHandled.trySetResult(null);
                    return TaskHelpers.forResult(null);
                }
                logger.debug("Sending cached crash reports...", null);
                boolean sendAllowed = send.booleanValue();
                DataCollection dataCollection = ((CrashReportController) this.second).dataCollection;
                if (!sendAllowed) {
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                // sendingAllowed is completed before sending is chained, and the send continuation runs on the
                // controller's worker.
                dataCollection.sendingAllowed.trySetResult(null);
                // first is the task whose success starts the send; the continuation runs on the
                // controller's worker and gets this holder as its owner.
                com.google.android.gms.tasks.Task pending = (com.google.android.gms.tasks.Task) this.first;
                ReportWorker executor = ((CrashReportController) this.second).workers.worker;
                SendReportsContinuation continuation = new SendReportsContinuation();
                continuation.owner = this;
                return pending.onSuccessTask(executor, continuation);
        }
    }

    /**
     * Kind 0 prints the owner's simple class name and the collected entries: after
     * appendKeyValue(3, "size") and appendKeyValue(null, "name") with an ArrayList owner it gives
     * "ArrayList{size=3, name=null}". Other kinds use Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.second.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) this.first).size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) ((List) this.first).get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public final void setBrandColor(String brandColor) {
        if (AppUtils.isNotEmpty(brandColor)) {
            // The held color carries a '#', so the argument is compared with its '#'.
            String hex = brandColor.startsWith("#") ? brandColor : "#".concat(brandColor);
            if (AppUtils.isNotEmpty(SessionCache.brandColor) && SessionCache.brandColor.equals(hex)) {
                return;
            }
            // A change that differs, ignoring case, from the color getBrandColorHex currently
            // reports calls AppUtils.refreshConfig before the new color is stored.
            String current = getBrandColorHex();
            if (AppUtils.isNotEmpty(current) && AppUtils.isNotEmpty(brandColor) && !current.equalsIgnoreCase(hex)) {
                AppUtils.refreshConfig();
            }
            // An argument that is not exactly 6 characters long is replaced by the default, a '#'
            // is added if absent, and anything failing the 3- or 6-digit hex pattern also becomes
            // the default. For example, "1a2b3c" is cached as "#1a2b3c", while "zzzzzz" becomes
            // "#zzzzzz", fails the pattern and is replaced.
            if (brandColor != null) {
                if (brandColor.length() != 6) {
                    brandColor = SettingValues.getDefaultBrandColor();
                }
                if (!brandColor.contains("#")) {
                    brandColor = "#".concat(brandColor);
                }
                Pattern compile = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
                // These writes overwrite whatever first and second held before on this instance.
                this.first = compile;
                Matcher matcher = compile.matcher(brandColor);
                this.second = matcher;
                if (!matcher.matches()) {
                    brandColor = SettingValues.getDefaultBrandColor();
                }
                SessionCache.brandColor = brandColor;
                if (isUserLoggedIn()) {
                    ChatSdkHelper.save("brandcolor", brandColor);
                }
            }
        }
    }

    /** jsoup's rule: whitespace is kept inside an element that preserves it, such as pre. */
    private static boolean preservesWhitespace(Node node) {
        for (Node parent = node; parent != null; parent = parent.parentNode()) {
            if (parent instanceof Element && ((Element) parent).tag().preserveWhitespace()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the last character is a plain space; a newline or tab does not count, and an
     * empty builder gives false.
     */
    private static boolean lastCharIsWhitespace(StringBuilder builder) {
        return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
    }

    /** Writes node's opening or closing HTML through jsoup's own serializer step of that name. */
    private void writeHtml(String step, Node node, int depth) {
        try {
            // The step is looked up with getDeclaredMethod on Node and made accessible; invoking
            // it on a subclass node still runs that subclass's override. first is the Appendable
            // and second the OutputSettings, as set by the kind 28 constructor. An exception
            // thrown by the step becomes SerializationException with its cause, and a missing
            // method or denied access becomes IllegalStateException.
            Method method = Node.class.getDeclaredMethod(step, Appendable.class, int.class, Document.OutputSettings.class);
            method.setAccessible(true);
            method.invoke(node, this.first, depth, this.second);
        } catch (InvocationTargetException e) {
            throw new SerializationException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * first must be a ContextModule whose provider holds a context; a null context throws
     * NullPointerException with the message shown. The object returned by second's zza is cast to
     * UpdateSource and paired with the context in a new UpdateClient on each call.
     */
    @Override
    public final Object zza() {
        Context context = (Context) ((ContextModule) (zzaf) this.first).contextProvider.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Object source = ((zzaf) this.second).zza();
        return new UpdateClient(context, (UpdateSource) source);
    }
}
