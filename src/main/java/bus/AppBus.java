package bus;

import com.simpplr.backyard.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import prefs.AppPrefs;
import settings.SettingValues;

import kotlin.Pair;

/** The app's event buses, and the drawer icons, search results and SharePoint connection their events carry. */
public final class AppBus {
    private static final AppBus REFRESH = new AppBus();
    private static final AppBus APP_EVENTS = new AppBus();
    private static final AppBus STATE = new AppBus();

    /** The bus's events, for subscribers. */
    public final PublishSubject<Object> subject = PublishSubject.create();

    /** Posts event to this bus. */
    public void post(Object event) {
        subject.onNext(event);
    }

    /** The refresh bus: RefreshEvents after settings that change what screens show. */
    public static AppBus refresh() {
        return REFRESH;
    }

    /** The app-event bus: AppEvents for the home screens. */
    public static AppBus appEvents() {
        return APP_EVENTS;
    }

    /** The drawer icon of an entry, by its key; 0 for an unknown key. */
    public static int drawerIcon(String key) {
        switch (key) {
            case "message":
                return AppPrefs.isNewChatEnabled() ? R.drawable.ic_chat_drawer_new : R.drawable.ic_chat_drawer;
            case "favourites":
                return R.drawable.ic_favourites;
            case "events":
                return R.drawable.ic_events;
            case "questions":
                return R.drawable.ic_questions;
            case "mustread":
                return R.drawable.ic_mustread;
            case "onboardign":
                return R.drawable.ic_onboarding;
            case "socialcampaign":
                return R.drawable.ic_socialcampaign;
            case "newsletter":
                return R.drawable.ic_newsletter;
            case "survey":
                return R.drawable.ic_survey;
            case "alert":
                return R.drawable.ic_alert;
            case "recognition":
                return R.drawable.ic_recognition;
            case "rewardstore":
                return R.drawable.ic_rewardstore;
            case "launchpad":
                return R.drawable.ic_launchpad;
            case "polls":
                return R.drawable.ic_polls;
            default:
                return 0;
        }
    }

    /** A search query paired with its merged results. */
    public static Pair<String, List<Object>> searchResults(String query, List<Object> results) {
        return new Pair<>(query, results);
    }

    private static final AppBus FILE_RESULTS = new AppBus();

    /** The state bus: StateChangeEvents (a logout, a screen going back to an earlier state) and FilterRefreshEvents. */
    public static AppBus state() {
        return STATE;
    }

    /** The file-result bus: (composer name, result intent) pairs of the attachment picker. */
    public static AppBus fileResults() {
        return FILE_RESULTS;
    }

    /**
     * Connects SharePoint: stand-in for the connect flow, a sign-in with the SharePoint service that
     * is not rebuilt here. It opens the tenant's connect page and reports the connection to done.
     */
    public static void connectSharePoint(android.app.Activity activity, com.oblalin.aurora.sfcore.navigation_drawer.A_Home.SharePointAction done) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(SettingValues.getTenantUrl() + "/sharepoint/connect")));
        done.onChoice(0);
    }

    private static final AppBus CONNECTIONS = new AppBus();

    /** The connection bus: ConnectionEvents when an account connection ends. */
    public static AppBus connections() {
        return CONNECTIONS;
    }
}
