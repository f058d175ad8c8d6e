/*
 * Draws one of two composable bodies chosen by variant, and is called as a three-argument function
 * with a composer and a changed bitmask. Variant 0 shows a top-bar action button for the profile
 * notification screen, but only when the view model's alerts flow holds at least one item; its
 * click handler is remembered across recompositions. Any other variant shows the external
 * distribution section: a spacer and intro text, then one connectable section chosen by which
 * services are connected, then a Slack block and a Microsoft Teams block for each service that is
 * both selected and connected. The four constructor values are untyped and each branch casts them
 * to what it needs, so the caller must pass the types that match the variant, or the casts throw
 * ClassCastException.
 */
package com.oblalin.aurora.profile.ui.screens.notification

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.simpplr.backyard.R
import com.oblalin.aurora.chat_sdk.activity.dimensionSpacer
import com.oblalin.aurora.commons.compose.components.ActivityActionLambda
import com.oblalin.aurora.commons.model.alert.ExternalDistributionData
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import com.oblalin.aurora.utility.alert.ui.component.ExternalDistributionMsTeamsPrivateChannelToggleListener
import com.oblalin.aurora.utility.alert.ui.component.ExternalDistributionMsTeamsPublicChannelToggleListener
import com.oblalin.aurora.utility.alert.ui.component.ExternalDistributionSlackPrivateChannelToggleListener
import com.oblalin.aurora.utility.alert.ui.component.ExternalDistributionSlackPublicChannelToggleListener
import com.oblalin.aurora.utility.alert.ui.component.MicrosoftTeamConnectableSection
import com.oblalin.aurora.utility.alert.ui.component.MsTeamsListOfChannelsSelection
import com.oblalin.aurora.utility.alert.ui.component.MsTeamsListOfTeamsSelection
import com.oblalin.aurora.utility.alert.ui.component.SlackChannelSelection
import com.oblalin.aurora.utility.alert.ui.component.SlackConnectableSection
import com.oblalin.aurora.utility.alert.ui.component.SlackMicrosoftTeamConnectableSection
import com.oblalin.aurora.utility.alert.viewmodel.AlertDistributionViewModel
import com.oblalin.aurora.zeus.utils.AppUtils
import flowstate.collectFlowAsState
import kotlin.jvm.functions.Function3
import prefs.AppPrefs
import settings.SettingValues
import uikit.ComposeResources
import uikit.Text

/**
 * Variant 0 draws the top bar action button; any other variant draws the
 * external (Slack / Microsoft Teams) distribution section of an alert.
 */
class AlertDistributionContent(val data: Any?, val variant: Int, val viewModel: Any?, val extra: Any?) :
    Function3<Any?, Any?, Any?, Unit> {
    /**
     * The receiver argument is never read. composerArg must be a Composer and changedArg a Number,
     * and both branches cast them the same way before doing anything else.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        // Every variant other than 0, negatives included, takes the distribution branch.
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // Only bits 0 and 4 of changed are tested. For example, 16 masks to 16 and can
                // skip, while 17 masks to 17 and 0 masks to 0, and both of those always recompose.
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this branch data must be the ProfileNotificationViewModel, viewModel must
                    // carry a String and extra the Activity, whatever the parameter names suggest.
                    val profileViewModel = data as ProfileNotificationViewModel
                    // collectFlowAsState reads alerts through the composer, so a new value on that
                    // flow recomposes this body. While the list is empty, nothing is emitted here
                    // and no button appears at all.
                    if (!collectFlowAsState(profileViewModel.alerts, composer).value.isEmpty()) {
                        // This replace group holds the remembered click lambda. Its end below must
                        // stay paired with it, or the slot layout for the IconButton shifts.
                        composer.startReplaceGroup(1425218387)
                        val reason = viewModel as String
                        val activity = extra as Activity
                        // The infix or does not short-circuit, so all three changed checks run on
                        // every pass and each one records its current input with the composer,
                        // even after an earlier check has already reported a change.
                        val invalid = composer.changedInstance(profileViewModel) or
                            composer.changed(reason) or
                            composer.changedInstance(activity)
                        var onClick = composer.rememberedValue()
                        // A new ActivityActionLambda is built only on the first composition, when
                        // the slot still holds Composer.Empty, or when the view model, the String
                        // or the Activity changed. Otherwise the stored lambda is reused, so the
                        // button keeps the same onClick instance between recompositions.
                        if (invalid || onClick === Composer.Empty) {
                            onClick = ActivityActionLambda(profileViewModel, reason, activity, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        val function = onClick as () -> Unit
                        // The group closes before IconButton is called, so only the remembered
                        // lambda lives inside it and the button's own slots come after it.
                        composer.endReplaceGroup()
                        // The third argument is the enabled flag, so the button stays visible but
                        // disabled while isActionInProgress.value is true.
                        IconButton(
                            function, null, !isActionInProgress.value, null,
                            NotificationSingletons.actionIconContent, composer, 24576, 10
                        )
                    }
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This is the same skip test as in variant 0: the body is skipped only when bit 4
                // is set, bit 0 is clear and the composer is skipping.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // modifier is the bare Modifier companion. Each padded text below builds its
                    // own chain from it, so padding from one text never carries over to the next.
                    val modifier = Modifier
                    dimensionSpacer(R.dimen.dp_24, composer, modifier, composer)
                    Text(
                        ComposeResources.string(R.string.alert_external_distribution_msg_text, composer), null,
                        ComposeResources.color(R.color.black_60, composer),
                        ComposeResources.textSize(R.dimen.sp_13, composer, 0), null, null,
                        null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null, null, composer, 0, 3072,
                        122866
                    )
                    // A service counts as connected only when its preference flag is true (false
                    // when absent) and the connected user id from data passes AppUtils.isNotEmpty. A missing
                    // slack or msTeams object gives a null id.
                    val preferences = AppPrefs.preferences
                    // data holds the account connection info, meaning the connected user ids,
                    // while extra holds the user's selections. Both are State, so reading .value
                    // in this body subscribes it to changes in either one.
                    val connectedData = data as State<ExternalDistributionData>
                    val isSlackAccountConnected =
                        preferences.getBoolean("isAlertsForSlackEnabled", false) &&
                            AppUtils.isNotEmpty(connectedData.value.slack?.slackConnectedUserId)
                    val isMicrosoftTeamsAccountConnected =
                        preferences.getBoolean("isAlertsForMicrosoftTeamsEnabled", false) &&
                            AppUtils.isNotEmpty(connectedData.value.msTeams?.msTeamsConnectedUserId)
                    val alertViewModel = viewModel as AlertDistributionViewModel
                    val distributionData = extra as State<ExternalDistributionData>
                    // Exactly one branch runs. With both flags true and both ids non-empty, the
                    // combined section shows. With Slack connected and the Teams flag false, only
                    // SlackConnectableSection shows. With neither connected, no section is drawn.
                    when {
                        isSlackAccountConnected && isMicrosoftTeamsAccountConnected -> {
                            composer.startReplaceGroup(731358796)
                            SlackMicrosoftTeamConnectableSection(alertViewModel, distributionData, composer, 8)
                            composer.endReplaceGroup()
                        }
                        isSlackAccountConnected -> {
                            composer.startReplaceGroup(731361606)
                            SlackConnectableSection(alertViewModel, distributionData, composer, 8)
                            composer.endReplaceGroup()
                        }
                        isMicrosoftTeamsAccountConnected -> {
                            composer.startReplaceGroup(731364231)
                            MicrosoftTeamConnectableSection(alertViewModel, distributionData, composer, 8)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // Even when no section is shown, a group is still opened and closed
                            // here, so every path through this when emits exactly one group at
                            // this spot.
                            composer.startReplaceGroup(1197514823)
                            composer.endReplaceGroup()
                        }
                    }
                    // The whole Slack block sits inside this group. The group is opened whether or
                    // not the condition below holds, so the block's content is added or dropped as
                    // a unit when the selection flips.
                    composer.startReplaceGroup(731369348)
                    // Unlike the section choice above, this check does not read the preference
                    // flag. A selected Slack entry with a non-empty connected id shows its
                    // settings even when isAlertsForSlackEnabled is false. A null slack object, or
                    // a null isSlackSelected, counts as not selected.
                    if (distributionData.value.slack?.isSlackSelected == true &&
                        AppUtils.isNotEmpty(connectedData.value.slack?.slackConnectedUserId)
                    ) {
                        val titleModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_16, composer))
                        val title = ComposeResources.string(R.string.accessibility_slack, composer)
                        val titleColor = ComposeResources.color(R.color.black_90, composer)
                        val titleSize = ComposeResources.textSize(R.dimen.sp_15, composer, 0)
                        // Titles use black_90 at sp_15 and captions use black_60 at caption2;
                        // apart from that, these texts differ only in their string and top
                        // padding.
                        Text(
                            title, titleModifier, titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0,
                            false, Int.MAX_VALUE, 0, null, null, composer, 0, 3072, 122864
                        )
                        ExternalDistributionSlackPublicChannelToggleListener(alertViewModel, distributionData, composer, 8)
                        ExternalDistributionSlackPrivateChannelToggleListener(alertViewModel, distributionData, composer, 8)
                        // The recipients caption goes below both channel toggles, with dp_12 of
                        // top padding taken from resources.
                        val recipientsModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_12, composer))
                        // The recipients text is formatted with SettingValues.getAppName() as its single argument.
                        Text(
                            ComposeResources.string(
                                R.string.alert_slack_notify_recipients_text,
                                arrayOf<Any?>(SettingValues.getAppName()), composer
                            ), recipientsModifier,
                            ComposeResources.color(R.color.black_60, composer),
                            ComposeResources.textSize(R.dimen.caption2, composer, 0),
                            null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                            null, composer, 0, 3072, 122864
                        )
                        // The channel title, the picker and its caption appear only when the alert
                        // is posted as a channel. A null slack object or a null flag counts as
                        // false, and then the block ends after the recipients text.
                        if (distributionData.value.slack?.isSlackPostAlertAsChannel == true) {
                            val channelModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_16, composer))
                            Text(
                                ComposeResources.string(R.string.alert_channel, composer), channelModifier,
                                ComposeResources.color(R.color.black_90, composer),
                                ComposeResources.textSize(R.dimen.sp_13, composer, 0),
                                null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                                null, composer, 0, 3072, 122864
                            )
                            // SlackChannelSelection gets the same view model and selection state
                            // as the toggles, and sits between the channel title and its
                            // explanatory caption.
                            SlackChannelSelection(alertViewModel, distributionData, composer, 8)
                            val channelTextModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_6, composer))
                            Text(
                                ComposeResources.string(R.string.alert_slack_channel_text, composer), channelTextModifier,
                                ComposeResources.color(R.color.black_60, composer),
                                ComposeResources.textSize(R.dimen.caption2, composer, 0),
                                null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                                null, composer, 0, 3072, 122864
                            )
                        }
                    }
                    // This closes the Slack group. The Teams block that follows is not wrapped in
                    // a group of its own.
                    composer.endReplaceGroup()
                    // Same rule as Slack: Teams must be selected in distributionData, and its
                    // connected user id in connectedData must pass AppUtils.isNotEmpty.
                    if (distributionData.value.msTeams?.isMsTeamsSelected == true &&
                        AppUtils.isNotEmpty(connectedData.value.msTeams?.msTeamsConnectedUserId)
                    ) {
                        val titleModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_16, composer))
                        Text(
                            ComposeResources.string(R.string.profile_setting_apps_microsoft_teams, composer), titleModifier,
                            ComposeResources.color(R.color.black_90, composer),
                            ComposeResources.textSize(R.dimen.sp_15, composer, 0), null,
                            null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null, null,
                            composer, 0, 3072, 122864
                        )
                        ExternalDistributionMsTeamsPublicChannelToggleListener(alertViewModel, distributionData, composer, 8)
                        ExternalDistributionMsTeamsPrivateChannelToggleListener(alertViewModel, distributionData, composer, 8)
                        // As for Slack, the recipients caption is formatted with
                        // SettingValues.getAppName() as its single argument.
                        val recipientsModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_12, composer))
                        Text(
                            ComposeResources.string(
                                R.string.alert_ms_teams_notify_recipients_text,
                                arrayOf<Any?>(SettingValues.getAppName()), composer
                            ), recipientsModifier,
                            ComposeResources.color(R.color.black_60, composer),
                            ComposeResources.textSize(R.dimen.caption2, composer, 0),
                            null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                            null, composer, 0, 3072, 122864
                        )
                        // When Teams posts as a channel it needs two pickers, a team list and then
                        // a channel list, each under its own title. Both appear only when
                        // isMSTeamsPostAlertAsChannel is true, and a null counts as false.
                        if (distributionData.value.msTeams?.isMSTeamsPostAlertAsChannel == true) {
                            val teamModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_16, composer))
                            Text(
                                ComposeResources.string(R.string.profile_detail_setting_team, composer), teamModifier,
                                ComposeResources.color(R.color.black_90, composer),
                                ComposeResources.textSize(R.dimen.sp_13, composer, 0),
                                null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                                null, composer, 0, 3072, 122864
                            )
                            MsTeamsListOfTeamsSelection(alertViewModel, distributionData, composer, 8)
                            val channelModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_16, composer))
                            Text(
                                ComposeResources.string(R.string.alert_channel, composer), channelModifier,
                                ComposeResources.color(R.color.black_90, composer),
                                ComposeResources.textSize(R.dimen.sp_13, composer, 0),
                                null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                                null, composer, 0, 3072, 122864
                            )
                            // The channel list follows the team list and is passed the same
                            // alertViewModel and distributionData.
                            MsTeamsListOfChannelsSelection(alertViewModel, distributionData, composer, 8)
                            val channelTextModifier = modifier.padding(top = ComposeResources.dimension(R.dimen.dp_6, composer))
                            Text(
                                ComposeResources.string(R.string.alert_ms_teams_channel_text, composer), channelTextModifier,
                                ComposeResources.color(R.color.black_60, composer),
                                ComposeResources.textSize(R.dimen.caption2, composer, 0),
                                null, null, null, 0L, null, null, 0L, 0, false, Int.MAX_VALUE, 0, null,
                                null, composer, 0, 3072, 122864
                            )
                        }
                    }
                }
            }
        }
    }
}
