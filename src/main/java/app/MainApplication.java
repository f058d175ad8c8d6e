/*
 * Sets the process up once at start. It keeps the Application in a static field, opens the
 * preference stores, then hands each flag id to the feature-flag client together with a listener
 * built for that id, and finally follows the default network. The preference stores open before
 * any listener is registered, so a listener that uses them finds them ready. Network changes reach
 * subscribers of StatusEventBus as true or false, posted on the main thread.
 */
package app;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.flags.CaptionsFlagListener;
import app.flags.IntFlagListener;
import app.flags.RemoteFlagListener;

import io.harness.cfsdk.CfClient;

import bus.StatusEventBus;
import prefs.AppPrefs;

/**
 * The Application: opens the preference stores and registers each remote flag listener with the
 * feature-flag client under its flag id when the app starts, and posts the network's coming and
 * going to the StatusEventBus.
 */
public final class MainApplication extends Application {
    /**
     * Null until onCreate runs; it is set before anything else in onCreate, so any code called
     * from there can already read it.
     */
    public static MainApplication instance;

    /** 1 for the sfcore screens, 2 for the zeus screens. */
    public int appType;

    /** Flag ids in IntFlagListener's index order; the last is its default branch. */
    static final String[] INT_FLAGS = {"el_zeus_surveys", "native_messaging_enablement",
            "is_content_recommendation_enabled", "intFlagPref3", "isContentNotificationParityEnable",
            "isMyLinksEnabled", "chatApp_videoCalling", "newsletter_notifications_mobile",
            "chatApp_audioVideoAttachments", "intFlagPref9", "ls_survey_popup_new_api", "is_profile_v2_enabled",
            "multiLingualTranslationFF", "ls_surveys", "isChatAppEnabled", "intFlagPref15",
            "employeeListeningEnabled", "isMobileLanguageChangeEnabled", "zeus_mylinks", "is_rich_text_enabled",
            "mobile_custom_css_supported", "intFlagPref21", "isRecognitionRewardFlowEnable", "hidePeopleCount",
            "isChatCallFeedbackFlowEnabled", "isMultiRoleAssignmentEnabled", "mobile_app_promotion_category",
            "thumborEnabled", "mobile_custom_alert_creation_enabled", "custom_field_types"};

    /** Flag ids in RemoteFlagListener's index order; the last is its default branch. */
    static final String[] REMOTE_FLAGS = {"newRPEnabled", "mobile_signed_url_enabled",
            "isContextualEnterpriseSearchEnabled", "remoteFlagPref3", "remoteFlagPref4", "frontline_dnd_ukg",
            "odin_to_zeus_migration", "mobileImageDownloadEnabled", "is_smart_answer_enabled", "remoteFlagPref9",
            "frontline_dnd_app_restriction", "remoteFlagPref11", "mobile_logger_enabled_for_protected_key",
            "mobile_tip_tap_editor_enabled", "isSummariesDigestEnabled", "mobileFileDownloadEnabled",
            "remoteFlagPref16", "zeus_mobile_push_settings", "chat_app_v3", "abac_alert_acg", "isSpotAwardEnabled",
            "int_alert_trans_temp_20251201", "isEnterpriseSearchMFEEnabled", "isFormsSurveyEnabled"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached from the steps below can use the instance.
        instance = this;
        // Must come before the listeners are registered.
        AppPrefs.init(this);
        CfClient client = CfClient.getInstance();
        // The loop index becomes the listener's index, so position in INT_FLAGS picks the branch.
        // "el_zeus_surveys" gets IntFlagListener(0), and "custom_field_types", the thirtieth name,
        // gets index 29. Inserting or reordering a name shifts every later listener.
        for (int i = 0; i < INT_FLAGS.length; i++) {
            client.registerEvaluationListener(INT_FLAGS[i], new IntFlagListener(i));
        }
        // The same scheme holds here: "newRPEnabled" gets RemoteFlagListener(0), and
        // "isFormsSurveyEnabled", the twenty-fourth name, gets index 23.
        for (int i = 0; i < REMOTE_FLAGS.length; i++) {
            client.registerEvaluationListener(REMOTE_FLAGS[i], new RemoteFlagListener(i));
        }
        // The two caption flags share one listener class. The boolean is all that tells them
        // apart: true for the Zeus flag and false for the Odin flag.
        client.registerEvaluationListener("disableVideoCaptionsZeus", new CaptionsFlagListener(true));
        client.registerEvaluationListener("disableVideoCaptionsOdin", new CaptionsFlagListener(false));
        // Follows whichever network the system treats as the default. The main-looper Handler
        // makes both callbacks run on the main thread, so bus subscribers receive the posts there.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // A switch from one default network to another can post true again without a false
                // in between, so subscribers may see repeated trues.
                StatusEventBus.getInstance().post(true);
            }

            @Override
            public void onLost(Network network) {
                // Posted when the default network goes away.
                StatusEventBus.getInstance().post(false);
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
