package app.flags;

import com.oblalin.aurora.commons.utils.FeatureFlags;

import prefs.AppPrefs;

/** Main-thread tasks of the flag listeners, picked by kind. */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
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
