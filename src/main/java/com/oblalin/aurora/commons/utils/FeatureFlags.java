package com.oblalin.aurora.commons.utils;

/** In-memory switches read across the app. */
public final class FeatureFlags {
    /** The odin to zeus migration, on once its remote flag arrives true. */
    public static boolean migrationEnabled;
    /** The zeus screens show the default colours instead of the brand's. */
    public static boolean forceDefaultColors;
    /** The sfcore screens show the default (dark theme) colours instead of the brand's. */
    public static boolean forceDarkThemeColors;

    private FeatureFlags() {
    }
}
