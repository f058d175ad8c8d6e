package androidx.camera.core.processing;

import com.oblalin.aurora.commons.utils.FeatureFlags;

import prefs.AppPrefs;

/** The app's own main-thread tasks (not part of CameraX), picked by kind. */
public final class g_2 implements Runnable {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            // The migration flag the listener just stored takes effect in memory.
            FeatureFlags.migrationEnabled = AppPrefs.flagPrefs.getBoolean("isMigrationEnabled", false);
        }
    }
}
