package com.oblalin.aurora.commons.utils;

/** In-memory switches read across the app. */
public final class FeatureFlags {
    /** The odin to zeus migration, on once its remote flag arrives true. */
    public static boolean migrationEnabled;

    private FeatureFlags() {
    }
}
