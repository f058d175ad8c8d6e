/*
 * Checks how flag evaluations from the flag service reach the SharedPreferences stores that
 * screens read. Setting a flag on FlagService invokes the matching listener, which writes the
 * value under its key into one of several AppPrefs stores. A listener can also be called directly
 * with an Evaluation, which lets the tests feed it null, wrongly typed or mixed-case values. The
 * migration flag is also applied to FeatureFlags, but only once the main looper runs.
 */
package app.flags

import com.oblalin.aurora.commons.utils.FeatureFlags
import io.harness.cfsdk.FlagService
import io.harness.cfsdk.cloud.openapi.client.model.Evaluation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class FlagListenersTest {
    @Test fun flagFromTheServiceReachesTheStoreTheScreensRead() {
        // Each of these three keys is expected to end up in a different AppPrefs store, and the
        // Odin captions key is never written.
        FlagService.set("mobile_custom_alert_creation_enabled", "true")
        FlagService.set("int_alert_trans_temp_20251201", "true")
        FlagService.set("disableVideoCaptionsZeus", "true")
        assertTrue(AppPrefs.primaryPrefs.getBoolean("mobile_custom_alert_creation_enabled", false))
        assertTrue(AppPrefs.preferences.getBoolean("int_alert_trans_temp_20251201", false))
        assertTrue(AppPrefs.prefs.getBoolean("disableVideoCaptionsZeus", false))
        assertFalse(AppPrefs.prefs.contains("disableVideoCaptionsOdin"))
    }

    @Test fun nullOrRejectedEvaluationKeepsTheStoredValue() {
        // Listeners are paired with keys by list position, so the two lists must stay in the same
        // order.
        val listeners = listOf(IntFlagListener(28), RemoteFlagListener(21), CaptionsFlagListener(false))
        val keys = listOf("mobile_custom_alert_creation_enabled", "int_alert_trans_temp_20251201", "disableVideoCaptionsOdin")
        listeners.forEachIndexed { i, listener ->
            listener.onEvaluation(Evaluation(keys[i], true, "boolean"))
            // A null value and a value typed "string" are both ignored, so the true written just
            // before is still stored.
            listener.onEvaluation(Evaluation(keys[i], null, "boolean"))
            listener.onEvaluation(Evaluation(keys[i], "false", "string"))
            assertTrue(keys[i], AppPrefs.prefs.getBoolean(keys[i], false))
        }
    }

    @Test fun parsedFlagsStoreTrueOnlyForTheTextTrue() {
        // The match ignores case: "TRUE" is stored as true, while "yes" is stored as false and
        // overwrites the true default the read uses.
        IntFlagListener(3).onEvaluation(Evaluation("intFlagPref3", "TRUE", "boolean"))
        RemoteFlagListener(16).onEvaluation(Evaluation("remoteFlagPref16", "yes", "boolean"))
        assertTrue(AppPrefs.flagPrefs.getBoolean("intFlagPref3", false))
        assertFalse(AppPrefs.flagPrefs.getBoolean("remoteFlagPref16", true))
    }

    @Test fun keptApartFlagsGoToTheSecondaryStore() {
        // This flag goes to secondaryPrefs and is never written to flagPrefs.
        FlagService.set("multiLingualTranslationFF", "true")
        assertTrue(AppPrefs.secondaryPrefs.getBoolean("multiLingualTranslationFF", false))
        assertFalse(AppPrefs.flagPrefs.contains("multiLingualTranslationFF"))
    }

    @Test fun migrationFlagTrueIsStoredAndTakesEffectOnTheMainThread() {
        FeatureFlags.migrationEnabled = false
        // A false evaluation writes nothing at all, so the key stays absent instead of being
        // stored as false.
        RemoteFlagListener(6).onEvaluation(Evaluation("odin_to_zeus_migration", "false", "boolean"))
        assertFalse(AppPrefs.flagPrefs.contains("isMigrationEnabled"))
        FlagService.set("odin_to_zeus_migration", "true")
        assertTrue(AppPrefs.flagPrefs.getBoolean("isMigrationEnabled", false))
        // The preference is written at once, but FeatureFlags.migrationEnabled changes only when
        // the main looper runs the posted work, which the idle call below does.
        assertFalse(FeatureFlags.migrationEnabled)
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(FeatureFlags.migrationEnabled)
        // Once the migration flag is stored as true, a later false evaluation does not clear it.
        RemoteFlagListener(6).onEvaluation(Evaluation("odin_to_zeus_migration", "false", "boolean"))
        assertEquals(true, AppPrefs.flagPrefs.getBoolean("isMigrationEnabled", false))
    }
}
