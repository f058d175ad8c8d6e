package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference stores, opened by the Application. prefs is the one store of flags and
 * switches ("NextPageTokenPopular", the file the settings classes use); flagPrefs, primaryPrefs and
 * preferences are the names its writers and readers know it by, so what a flag listener writes is
 * what the screens read.
 */
public final class AppPrefs {
    public static SharedPreferences prefs;
    public static SharedPreferences flagPrefs;
    public static SharedPreferences primaryPrefs;
    public static SharedPreferences preferences;
    /** A store of its own for the flags that are kept apart from the others. */
    public static SharedPreferences secondaryPrefs;
    /** The user's rights on alerts. */
    public static SharedPreferences alertPrefs;
    /** The tenant's integrations (chatbot, search); the one store. */
    public static SharedPreferences integrationPrefs;

    private AppPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("NextPageTokenPopular", Context.MODE_PRIVATE);
        flagPrefs = prefs;
        primaryPrefs = prefs;
        preferences = prefs;
        integrationPrefs = prefs;
        secondaryPrefs = context.getSharedPreferences("SecondaryPrefs", Context.MODE_PRIVATE);
        alertPrefs = context.getSharedPreferences("AlertPrefs", Context.MODE_PRIVATE);
    }

    private static void putFlag(String key, boolean value) {
        flagPrefs.edit().putBoolean(key, value).apply();
    }

    public static void setIntFlagPref3(boolean value) {
        putFlag("intFlagPref3", value);
    }

    public static void setIntFlagPref9(boolean value) {
        putFlag("intFlagPref9", value);
    }

    public static void setIntFlagPref15(boolean value) {
        putFlag("intFlagPref15", value);
    }

    public static void setIntFlagPref21(boolean value) {
        putFlag("intFlagPref21", value);
    }

    public static void setRemoteFlagPref3(boolean value) {
        putFlag("remoteFlagPref3", value);
    }

    public static void setRemoteFlagPref4(boolean value) {
        putFlag("remoteFlagPref4", value);
    }

    public static void setRemoteFlagPref9(boolean value) {
        putFlag("remoteFlagPref9", value);
    }

    public static void setRemoteFlagPref11(boolean value) {
        putFlag("remoteFlagPref11", value);
    }

    public static void setRemoteFlagPref16(boolean value) {
        putFlag("remoteFlagPref16", value);
    }

    /** True while a sync with the server runs (the settings' "neeSyncApi" switch). */
    public static boolean isSyncRunning() {
        return prefs.getBoolean("neeSyncApi", false);
    }

    /** Chat is on (its remote flag). */
    public static boolean isChatEnabled() {
        return prefs.getBoolean("isChatAppEnabled", false);
    }

    /** The new chat screens are on (their remote flag). */
    public static boolean isNewChatEnabled() {
        return prefs.getBoolean("chat_app_v3", false);
    }

    public static boolean isQnaAllowed() {
        return prefs.getBoolean("isQnaAllowed", false);
    }

    public static boolean isVirtualAssistantEnabled() {
        return prefs.getBoolean("isVirtualAssistantEnabled", false);
    }

    public static boolean isYellowAiEnabled() {
        return prefs.getBoolean("isYellowAiEnabled", false);
    }

    public static boolean isAccessibilityEnabled() {
        return prefs.getBoolean("isAccessibilityEnabled", false);
    }

    public static int getPendingChatsCount() {
        return prefs.getInt("pendingChatsCount", 0);
    }

    public static void setPendingChatsCount(int count) {
        prefs.edit().putInt("pendingChatsCount", count).apply();
    }

    /**
     * Called after a write to preferences. The store announces each change to its own listeners,
     * and nothing keeps a copy of these values, so there is nothing more to refresh.
     */
    public static void notifyPreferencesChanged() {
    }

    /** The tenant hides the people tab. */
    public static boolean isPeopleTabHidden() {
        return prefs.getBoolean("isPeopleTabHidden", false);
    }

    /** Search opens the enterprise search screen (its remote flag). */
    public static boolean isEnterpriseSearchEnabled() {
        return prefs.getBoolean("isEnterpriseSearchMFEEnabled", false);
    }
}
