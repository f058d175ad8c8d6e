/*
 * Routes one remote flag evaluation into local preferences, with flagIndex, fixed at construction,
 * choosing the flag. Most branches accept only a non-null value that
 * ChatSdkHelper.isEvaluationValid passes. They then store a boolean under a fixed key through
 * PreferenceWriter or through an AppPrefs setter, and a rejected evaluation writes nothing. Index
 * 6 is handled apart: it logs the raw value, sets isMigrationEnabled only when the value is true,
 * and then schedules a task on the main thread.
 */
package app.flags;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import prefs.AppPrefs;
import prefs.PreferenceWriter;

import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper;
import com.oblalin.aurora.commons.utils.DateUtils;

import io.harness.cfsdk.cloud.events.EvaluationListener;
import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

import logging.AppLogger;

public final class RemoteFlagListener implements EvaluationListener {
    /**
     * Values 0 through 22 select named cases. Every other value, such as 23 or -1, reaches the
     * default branch, which writes isFormsSurveyEnabled.
     */
    public final int flagIndex;

    public RemoteFlagListener(int flagIndex) {
        this.flagIndex = flagIndex;
    }

    @Override
    public final void onEvaluation(Evaluation evaluation) {
        // Each case returns after its own work, so none falls through. The named keys here are all
        // distinct, so no index overwrites another's.
        switch (flagIndex) {
            case 0:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "newRPEnabled", enabled);
                }
                return;
            case 1:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_signed_url_enabled", enabled);
                }
                return;
            case 2:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isContextualEnterpriseSearchEnabled", enabled);
                }
                return;
            case 3:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Indexes 3, 4, 9, 11 and 16 parse the value's text with Boolean.parseBoolean.
                    // Only "true" in any letter case yields true, and anything else, such as "1",
                    // yields false. The setter decides where the result is kept.
                    AppPrefs.setRemoteFlagPref3(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 4:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    AppPrefs.setRemoteFlagPref4(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 5:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "frontline_dnd_ukg", enabled);
                }
                return;
            case 6:
                // The only case without the null and validity guard, so it logs every evaluation
                // it receives. String concatenation turns a null value into the text null.
                AppLogger.log("odin_to_zeus_migration", "Migration Flag evaluation value odin_to_zeus_migration " + evaluation.getValue());
                String message = "odin_to_zeus_migration Migration flag values " + FlagValues.toBoolean(evaluation);
                DateUtils.log(message);
                // String.valueOf turns a null value into the text "null", which parseBoolean reads
                // as false, so a missing value takes the no-write path instead of throwing.
                String flag = String.valueOf(evaluation.getValue());
                // Only a true value writes. A false or null value leaves any earlier
                // isMigrationEnabled as it was, so this listener never clears it once set.
                if (Boolean.parseBoolean(flag)) {
                    SharedPreferences.Editor editor = AppPrefs.flagPrefs.edit();
                    editor.putBoolean("isMigrationEnabled", true);
                    // apply updates the in-memory preferences at once and saves to disk later, so
                    // anything the delayed task reads from flagPrefs already sees true.
                    editor.apply();
                    // A Handler on the main Looper makes the task run on the main thread, whatever
                    // thread delivered this callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The task runs about 50 ms after this call, once the flag has been written. A
                    // false value schedules nothing.
                    handler.postDelayed(new MainThreadTask(18), 50L);
                }
                return;
            case 7:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobileImageDownloadEnabled", enabled);
                }
                return;
            case 8:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "is_smart_answer_enabled", enabled);
                }
                return;
            case 9:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Same text parse as index 3, handed to setRemoteFlagPref9.
                    AppPrefs.setRemoteFlagPref9(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 10:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Index 5 and index 10 write two separate frontline_dnd keys, so one
                    // evaluation never changes both.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "frontline_dnd_app_restriction", enabled);
                }
                return;
            case 11:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    AppPrefs.setRemoteFlagPref11(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 12:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_logger_enabled_for_protected_key", enabled);
                }
                return;
            case 13:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_tip_tap_editor_enabled", enabled);
                }
                return;
            case 14:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isSummariesDigestEnabled", enabled);
                }
                return;
            case 15:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobileFileDownloadEnabled", enabled);
                }
                return;
            case 16:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Last of the five setter branches. Like the others, it stores false for any
                    // text other than true in some letter case.
                    AppPrefs.setRemoteFlagPref16(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 17:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "zeus_mobile_push_settings", enabled);
                }
                return;
            case 18:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "chat_app_v3", enabled);
                }
                return;
            case 19:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "abac_alert_acg", enabled);
                }
                return;
            case 20:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // The only branch here that writes to AppPrefs.secondaryPrefs, so readers of
                    // isSpotAwardEnabled must look in that store.
                    PreferenceWriter.putBoolean(AppPrefs.secondaryPrefs, "isSpotAwardEnabled", enabled);
                }
                return;
            case 21:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "int_alert_trans_temp_20251201", enabled);
                }
                return;
            case 22:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Index 22 is the highest explicit case. Anything above it or below 0 falls to
                    // the default.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isEnterpriseSearchMFEEnabled", enabled);
                }
                return;
            default:
                // Reached for every index outside 0 to 22, so new RemoteFlagListener(23) and new
                // RemoteFlagListener(99) both write isFormsSurveyEnabled.
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isFormsSurveyEnabled", enabled);
                }
                return;
        }
    }
}
