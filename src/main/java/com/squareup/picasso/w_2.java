package com.squareup.picasso;

import com.simpplr.backyard.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import prefs.AppPrefs;

import kotlin.Pair;

/** The app's own event buses and drawer icons (not part of Picasso). */
public final class w_2 {
    private static final w_2 REFRESH = new w_2();
    private static final w_2 APP_EVENTS = new w_2();
    private static final w_2 STATE = new w_2();

    /** The bus's events, for subscribers. */
    public final PublishSubject<Object> a = PublishSubject.create();

    /** Posts event to this bus. */
    public void a(Object event) {
        a.onNext(event);
    }

    /** The refresh bus: RefreshEvents after settings that change what screens show. */
    public static w_2 L() {
        return REFRESH;
    }

    /** The app-event bus: AppEvents for the home screens. */
    public static w_2 Y() {
        return APP_EVENTS;
    }

    /** The drawer icon of an entry, by its key; 0 for an unknown key. */
    public static int g0(String key) {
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
    public static Pair<String, List<Object>> z0(String query, List<Object> results) {
        return new Pair<>(query, results);
    }

    private static final w_2 FILE_RESULTS = new w_2();

    /** The state bus: StateChangeEvents (a logout, a screen going back to an earlier state) and FilterRefreshEvents. */
    public static w_2 M() {
        return STATE;
    }

    /** The file-result bus: (composer name, result intent) pairs of the attachment picker. */
    public static w_2 p0() {
        return FILE_RESULTS;
    }

    /** The bus's events, for subscribers (the same as a). */
    public PublishSubject<Object> getSubject() {
        return a;
    }

    /**
     * Connects SharePoint: stand-in for the connect flow, a sign-in with the SharePoint service that
     * is not rebuilt here. It opens the tenant's connect page and reports the connection to done.
     */
    public static void w2(android.app.Activity activity, com.oblalin.aurora.sfcore.navigation_drawer.A_Home.SharePointAction done) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(androidx.camera.core.e_2.E0() + "/sharepoint/connect")));
        done.onChoice(0);
    }

    private static final w_2 CONNECTIONS = new w_2();

    /** The connection bus: ConnectionEvents when an account connection ends. */
    public static w_2 K() {
        return CONNECTIONS;
    }
}
