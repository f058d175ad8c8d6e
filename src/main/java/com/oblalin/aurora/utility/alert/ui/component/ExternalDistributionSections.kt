/*
 * Draws the external distribution choices of an alert: checkboxes for Slack and Teams, a public or
 * private channel pair of radio rows for each, and radio lists of Slack channels, Teams teams and
 * Teams channels. Each public entry point takes the view model, the distribution state, an
 * explicit Composer and a changed mask, and runs its body through composer.bridge; the mask is
 * never read. Every row reads its checked or selected state from data.value and writes only
 * through the view model, which replaces the distribution state with a new value, so the rows
 * redraw with the new choice.
 */
package com.oblalin.aurora.utility.alert.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.oblalin.aurora.commons.model.alert.ExternalDistributionData
import com.oblalin.aurora.utility.alert.viewmodel.AlertDistributionViewModel
import com.simpplr.backyard.R
import uikit.bridge

// The external distribution section's parts, in compiled form (view model, the distribution
// state, explicit composer, changed mask), as AlertDistributionContent calls them.

@Composable
private fun CheckRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) =
    Row(Modifier.toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        // The checkbox gets no click handler of its own, because the row's toggleable modifier
        // takes the tap for the whole row, so a tap on the label also flips it and onChange
        // receives the flipped value.
        Checkbox(checked, null)
        Text(label)
    }

@Composable
private fun RadioRow(label: String, selected: Boolean, onClick: () -> Unit) =
    Row(Modifier.selectable(selected, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The radio button takes no clicks itself; the row's selectable modifier handles them and
        // calls onClick on every tap, even when the row is already selected.
        RadioButton(selected, null)
        Text(label)
    }

/**
 * A missing slack part counts as unselected, since a null compared with true is false.
 */
@Composable
private fun SlackCheck(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>) =
    CheckRow(stringResource(R.string.accessibility_slack), data.value.slack?.isSlackSelected == true) { vm.selectSlack(it) }

@Composable
private fun TeamsCheck(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>) =
    CheckRow(stringResource(R.string.profile_setting_apps_microsoft_teams), data.value.msTeams?.isMsTeamsSelected == true) { vm.selectMsTeams(it) }

/** Both accounts are connected: the alert can also go to Slack and to Teams. */
@Suppress("UNUSED_PARAMETER")
fun SlackMicrosoftTeamConnectableSection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        SlackCheck(vm, data)
        TeamsCheck(vm, data)
    }

@Suppress("UNUSED_PARAMETER")
fun SlackConnectableSection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge { SlackCheck(vm, data) }

@Suppress("UNUSED_PARAMETER")
fun MicrosoftTeamConnectableSection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge { TeamsCheck(vm, data) }

@Suppress("UNUSED_PARAMETER")
fun ExternalDistributionSlackPublicChannelToggleListener(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Shown selected only when the flag is exactly true; tapping it again still calls
        // setSlackPostAsChannel(true), which starts another channel load.
        RadioRow(stringResource(R.string.alert_public_channel), data.value.slack?.isSlackPostAlertAsChannel == true) { vm.setSlackPostAsChannel(true) }
    }

@Suppress("UNUSED_PARAMETER")
fun ExternalDistributionSlackPrivateChannelToggleListener(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Private is the exact complement of public: a null slack part or a null flag shows
        // private as selected, so one of the two rows is always selected.
        RadioRow(stringResource(R.string.alert_private_channel), data.value.slack?.isSlackPostAlertAsChannel != true) { vm.setSlackPostAsChannel(false) }
    }

@Suppress("UNUSED_PARAMETER")
fun ExternalDistributionMsTeamsPublicChannelToggleListener(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Same rule as the Slack pair: public is selected only when the Teams flag is exactly
        // true.
        RadioRow(stringResource(R.string.alert_public_channel), data.value.msTeams?.isMSTeamsPostAlertAsChannel == true) { vm.setMsTeamsPostAsChannel(true) }
    }

@Suppress("UNUSED_PARAMETER")
fun ExternalDistributionMsTeamsPrivateChannelToggleListener(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Selected whenever the Teams public row is not, including when the msTeams part or its
        // flag is null.
        RadioRow(stringResource(R.string.alert_private_channel), data.value.msTeams?.isMSTeamsPostAlertAsChannel != true) { vm.setMsTeamsPostAsChannel(false) }
    }

/** The Slack channels to post to; one is picked. */
@Suppress("UNUSED_PARAMETER")
fun SlackChannelSelection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // One row per loaded channel, matched by id; before the channels arrive the list is empty
        // and nothing is drawn, and a stored id that matches no channel leaves every row
        // unselected.
        vm.slackChannels.value.forEach { RadioRow(it.name, data.value.slack?.slackChannelId == it.id) { vm.selectSlackChannel(it.id) } }
    }

/** The Teams the user joined; picking one loads its channels. */
@Suppress("UNUSED_PARAMETER")
fun MsTeamsListOfTeamsSelection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Picking a team also clears the stored channel id, so MsTeamsListOfChannelsSelection
        // shows no selection until a channel is picked.
        vm.msTeams.value.forEach { RadioRow(it.displayName, data.value.msTeams?.msTeamsTeamId == it.id) { vm.selectMsTeam(it.id) } }
    }

@Suppress("UNUSED_PARAMETER")
fun MsTeamsListOfChannelsSelection(vm: AlertDistributionViewModel, data: State<ExternalDistributionData>, composer: Composer, changed: Int) =
    composer.bridge {
        // Rows come from the last loaded channel list, while the picked id lives in distribution,
        // so the list can change without changing the choice.
        vm.msTeamsChannels.value.forEach { RadioRow(it.displayName, data.value.msTeams?.msTeamsChannelId == it.id) { vm.selectMsTeamsChannel(it.id) } }
    }
