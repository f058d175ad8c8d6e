package com.oblalin.aurora.zeus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import app.MainApplication;

import com.simpplr.backyard.R;
import com.squareup.picasso.Picasso;
import bus.AppBus;

import events.RefreshEvent;

/** Helpers of the zeus screens. */
public final class AppUtils {
    public static final String tag = "AppUtils";

    private AppUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** The value trimmed, or "" for null. */
    public static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }

    /** "#" plus the hex digits of color, or "" when it holds none. */
    public static String formatColor(String color) {
        String digits = sanitize(color).replace("#", "");
        return digits.isEmpty() ? "" : "#" + digits;
    }

    /**
     * Tells the screens to reload their configuration, as after a brand colour change. The event is
     * posted to the main thread, so it arrives once the change in progress is stored.
     */
    public static void refreshConfig() {
        new Handler(Looper.getMainLooper()).post(() -> AppBus.refresh().post(new RefreshEvent(true, false)));
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void loadImage(String url, Context context, ImageView view, Picasso picasso) {
        picasso.load(url).placeholder(R.drawable.pilot_default_profile_image).into(view);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Keeps the screen out of screenshots and the recent apps while the tenant asks for it. */
    public static void applyScreenSettings(Activity activity) {
        if (MainApplication.instance.getSharedPreferences("NextPageTokenPopular", Context.MODE_PRIVATE).getBoolean("mobileAppAdditionalSecurityEnabled", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isTablet() {
        return MainApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Gives the toolbar of activity the drawable resId as its background. */
    public static void setToolbarDrawable(int resId, Activity activity) {
        activity.findViewById(R.id.toolbar).setBackgroundResource(resId);
    }

    /** Gives view the tablet's top padding. */
    public static void applyTabletPadding(Activity activity, View view) {
        view.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.tablet_top_padding), 0, 0);
    }

    /** Loads a drawable once, so that it is cached when a screen shows it. */
    public static void preloadDrawable(int drawableId, Context context) {
        context.getDrawable(drawableId);
    }

    /** Whether value holds more than blanks. */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Logs the user out, as the drawer's logout does once confirmed. */
    public static void logout(Activity activity) {
        new com.oblalin.aurora.commons.utils.LogoutClickListener(activity).logout();
    }

    /** url ready to load: trimmed, spaces encoded. */
    public static String prepareUrl(String url) {
        return url.trim().replace(" ", "%20");
    }

    /** An ISO-8601 date and time as the date shown to the user, such as "May 1, 2024"; throws on another form. */
    public static String formatDate(String isoDate) {
        return java.time.OffsetDateTime.parse(isoDate).atZoneSameInstant(java.time.ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.getDefault()));
    }
}
