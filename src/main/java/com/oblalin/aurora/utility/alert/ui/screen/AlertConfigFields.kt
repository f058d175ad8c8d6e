/*
 * Builds the input pieces of the alert config section, each reading or writing AlertViewModel
 * state: the transition tip whose link sets showBottomSheet, the message field bound to message,
 * and a labelled switch row that the link toggle reuses.
 */
package com.oblalin.aurora.utility.alert.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.oblalin.aurora.utility.alert.viewmodel.AlertViewModel
import com.simpplr.backyard.R

/** The note on the change to alerts; its link opens the bottom sheet that tells more. */
@Composable
fun showTransitionTip(viewModel: AlertViewModel) {
    Column {
        Text(stringResource(R.string.alert_transition_tip), color = colorResource(R.color.black_90))
        // Only sets showBottomSheet to true; nothing here sets it back.
        Text(stringResource(R.string.alert_learn_more), Modifier.clickable { viewModel.showBottomSheet.value = true })
    }
}

/** The message field, with its hint while it is empty. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showHint(viewModel: AlertViewModel) {
    // Each keystroke writes the whole text to message and the field reads it back from there, so
    // the Send button's enabled state follows what is typed.
    OutlinedTextField(
        viewModel.message.value, { viewModel.message.value = it }, Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.alert_message_hint), color = colorResource(R.color.black_60)) }
    )
}

@Composable
fun toggleField(title: String, isChecked: Boolean, onSwitchStateChanged: (Boolean) -> Unit) {
    // The whole row is the toggle target and the Switch gets no handler, so a tap anywhere on the
    // row calls onSwitchStateChanged with the opposite of isChecked.
    Row(Modifier.fillMaxWidth().toggleable(isChecked, onValueChange = onSwitchStateChanged), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        Switch(isChecked, null)
    }
}

/** The link toggle. */
@Composable
fun previewLinkToggle(isLinkEnabled: Boolean, viewModel: AlertViewModel) =
    toggleField(stringResource(R.string.alert_add_link), isLinkEnabled) { viewModel.updateLinkEnabled(it) }
