/*
 * Takes the remote flag for disabling video captions and stores it in the flag preferences under
 * one of two keys, chosen at construction.
 */
package app.flags;

import android.content.SharedPreferences;

import prefs.AppPrefs;

import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper;

import io.harness.cfsdk.cloud.events.EvaluationListener;
import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

public final class CaptionsFlagListener implements EvaluationListener {
    public final boolean isZeus;

    public CaptionsFlagListener(boolean isZeus) {
        this.isZeus = isZeus;
    }

    @Override
    public final void onEvaluation(Evaluation evaluation) {
        if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
            SharedPreferences appPrefs = AppPrefs.prefs;
            boolean value = FlagValues.toBoolean(evaluation);
            SharedPreferences prefs = AppPrefs.flagPrefs;
            // isZeus picks the key, so separate instances keep the two settings apart. A rejected
            // or null evaluation writes nothing.
            String key = this.isZeus ? "disableVideoCaptionsZeus" : "disableVideoCaptionsOdin";
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // apply finishes the disk write in the background, so this callback does not wait on
            // storage.
            editor.apply();
        }
    }
}
