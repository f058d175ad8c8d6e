/*
 * Routes one remote flag evaluation into local preferences, with flagIndex choosing the flag.
 * Every branch first needs a non-null value that ChatSdkHelper.isEvaluationValid accepts. When
 * either check fails, nothing is written and any earlier stored value stays. An accepted value
 * becomes a boolean and is stored either under a fixed key through PreferenceWriter or through a
 * dedicated AppPrefs setter. The index is fixed at construction, so each evaluation an instance
 * receives lands in the same preference.
 */
package app.flags;

import prefs.AppPrefs;
import prefs.PreferenceWriter;

import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper;

import io.harness.cfsdk.cloud.events.EvaluationListener;
import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

public final class IntFlagListener implements EvaluationListener {
    /**
     * Selects the branch in onEvaluation. Values 0 through 28 have their own case, and every other
     * value, such as 29 or -1, reaches the default branch.
     */
    public final int flagIndex;

    public IntFlagListener(int flagIndex) {
        this.flagIndex = flagIndex;
    }

    @Override
    public final void onEvaluation(Evaluation evaluation) {
        // Each case returns after its single guarded write, so none falls through into the next.
        // Because && short-circuits, isEvaluationValid is called only once getValue() is known to
        // be non-null. The named keys across all branches are distinct, so no two indexes
        // overwrite one another.
        switch (flagIndex) {
            case 0:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Most branches convert with FlagValues.toBoolean and pass the key and result
                    // to PreferenceWriter.putBoolean together with AppPrefs.flagPrefs.
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "el_zeus_surveys", enabled);
                }
                return;
            case 1:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "native_messaging_enablement", enabled);
                }
                return;
            case 2:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "is_content_recommendation_enabled", enabled);
                }
                return;
            case 3:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // This branch and those for 9, 15 and 21 parse the value's text with
                    // Boolean.parseBoolean instead. Only "true" in any letter case gives true, and
                    // text such as "1", "yes" or " true" gives false. The null check above keeps
                    // toString from throwing, and the setter decides where the result is kept.
                    AppPrefs.setIntFlagPref3(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 4:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Readers must use this exact spelling, ending in Enable, since preference
                    // keys must match character for character.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isContentNotificationParityEnable", enabled);
                }
                return;
            case 5:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Index 5 and index 18 write two separate keys, isMyLinksEnabled and
                    // zeus_mylinks. An evaluation for one leaves the other unchanged.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isMyLinksEnabled", enabled);
                }
                return;
            case 6:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Stored apart from isChatAppEnabled at index 14 and from the other chatApp
                    // key at index 8. This listener never sets or clears one when another changes.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "chatApp_videoCalling", enabled);
                }
                return;
            case 7:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "newsletter_notifications_mobile", enabled);
                }
                return;
            case 8:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "chatApp_audioVideoAttachments", enabled);
                }
                return;
            case 9:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Same text parse as index 3, handed to setIntFlagPref9. A value whose text is
                    // "True" stores true, while "false" or "no" store false.
                    AppPrefs.setIntFlagPref9(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 10:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Kept separate from ls_surveys at index 13 and el_zeus_surveys at index 0, so
                    // each survey flag is switched on its own.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "ls_survey_popup_new_api", enabled);
                }
                return;
            case 11:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "is_profile_v2_enabled", enabled);
                }
                return;
            case 12:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // The only branch here that writes to AppPrefs.secondaryPrefs instead of
                    // flagPrefs, so code reading multiLingualTranslationFF has to look in that
                    // store.
                    PreferenceWriter.putBoolean(AppPrefs.secondaryPrefs, "multiLingualTranslationFF", enabled);
                }
                return;
            case 13:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "ls_surveys", enabled);
                }
                return;
            case 14:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isChatAppEnabled", enabled);
                }
                return;
            case 15:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Same text parse as index 3, handed to setIntFlagPref15.
                    AppPrefs.setIntFlagPref15(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 16:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "employeeListeningEnabled", enabled);
                }
                return;
            case 17:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isMobileLanguageChangeEnabled", enabled);
                }
                return;
            case 18:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "zeus_mylinks", enabled);
                }
                return;
            case 19:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "is_rich_text_enabled", enabled);
                }
                return;
            case 20:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_custom_css_supported", enabled);
                }
                return;
            case 21:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    // Same text parse as index 3, handed to setIntFlagPref21. This is the last of
                    // the four setter branches.
                    AppPrefs.setIntFlagPref21(Boolean.parseBoolean(evaluation.getValue().toString()));
                }
                return;
            case 22:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Like the key at index 4, this one ends in Enable, and readers must match
                    // that spelling exactly.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isRecognitionRewardFlowEnable", enabled);
                }
                return;
            case 23:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "hidePeopleCount", enabled);
                }
                return;
            case 24:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isChatCallFeedbackFlowEnabled", enabled);
                }
                return;
            case 25:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "isMultiRoleAssignmentEnabled", enabled);
                }
                return;
            case 26:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_app_promotion_category", enabled);
                }
                return;
            case 27:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "thumborEnabled", enabled);
                }
                return;
            case 28:
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    // Index 28 is the highest explicit case. Any larger index, or a negative one,
                    // goes to the default below.
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "mobile_custom_alert_creation_enabled", enabled);
                }
                return;
            default:
                // Reached for every index outside 0 to 28, so new IntFlagListener(29) and new
                // IntFlagListener(100) both write custom_field_types.
                if (evaluation.getValue() != null && ChatSdkHelper.isEvaluationValid(evaluation)) {
                    boolean enabled = FlagValues.toBoolean(evaluation);
                    PreferenceWriter.putBoolean(AppPrefs.flagPrefs, "custom_field_types", enabled);
                }
                return;
        }
    }
}
