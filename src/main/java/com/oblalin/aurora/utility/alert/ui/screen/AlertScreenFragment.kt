/*
 * Hosts the Alerts screen in a fragment whose view is a ComposeView, using two view models scoped
 * to the fragment: AlertViewModel for the message and toggles, AlertDistributionViewModel for
 * Slack and Teams. onCreate starts loading the connected accounts, and onCreateView fetches the
 * same instances and hands them to AlertScreen. AlertScreen stacks the config section, the
 * distribution content and the Send button, which passes the current distribution to createAlert;
 * the result or error is then read back from AlertViewModel state.
 */
package com.oblalin.aurora.utility.alert.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.profile.ui.screens.notification.AlertDistributionContent
import com.oblalin.aurora.utility.alert.viewmodel.AlertDistributionViewModel
import com.oblalin.aurora.utility.alert.viewmodel.AlertViewModel
import com.simpplr.backyard.R

/** The Alerts screen: the alert's config and external distribution sections, and the button that sends it. */
class AlertScreenFragment : BaseCommonFragment() {
    override fun title(): String = getString(R.string.alert_title_plural)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when savedInstanceState is null, so a configuration change does not start a
        // second load; the provider returns the same instance that onCreateView reads later.
        if (savedInstanceState == null) ViewModelProvider(this).get(AlertDistributionViewModel::class.java).loadConnectedAccounts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val alertViewModel = ViewModelProvider(this).get(AlertViewModel::class.java)
        val distributionViewModel = ViewModelProvider(this).get(AlertDistributionViewModel::class.java)
        return ComposeView(requireContext()).apply { setContent { AlertScreen(alertViewModel, distributionViewModel) } }
    }
}

@Composable
fun AlertScreen(viewModel: AlertViewModel, distributionViewModel: AlertDistributionViewModel) {
    // Remembered so the sheet's visibility survives recomposition; it is not saved across
    // configuration changes.
    val sheetState = remember { AlertSheetState() }
    val padding = dimensionResource(R.dimen.dp_16)
    Column(Modifier.verticalScroll(rememberScrollState())) {
        AlertConfigSectionContent(viewModel, viewModel.uiState.value, sheetState, padding, rememberCoroutineScope())
        Column(Modifier.padding(horizontal = padding)) {
            AlertDistributionContent(distributionViewModel.connected, 1, distributionViewModel, distributionViewModel.distribution)
                .invoke(null, currentComposer, 0)
            // Enabled only for a non-blank message while no create request is running, so text
            // such as two spaces keeps it disabled and a second tap cannot start another request
            // mid-flight.
            Button({ viewModel.createAlert(distributionViewModel.distribution.value) },
                enabled = viewModel.message.value.isNotBlank() && !viewModel.creating.value) {
                Text(stringResource(R.string.alert_send))
            }
            // Shown once a create result arrives, and it stays after later edits because nothing
            // here resets createdAlert.
            if (viewModel.createdAlert.value != null) Text(stringResource(R.string.alert_sent))
            // The first server error message wins; without one the throwable's message is shown,
            // and an empty string when neither exists.
            viewModel.error.value?.let { Text(it.errorData?.errors?.firstOrNull()?.message ?: it.throwable?.message.orEmpty()) }
        }
    }
}
