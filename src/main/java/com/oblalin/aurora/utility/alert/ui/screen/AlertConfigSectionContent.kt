/*
 * Renders the alert configuration section as one padded column: an optional transition tip, a
 * required-message note, a hint, toggles for recipient info and dismissal, a link-preview toggle,
 * and a clickable text that switches preview visibility. The toggles read their values from
 * uiState and send changes back through view model methods. The view model's showBottomSheet flag
 * decides whether AlertConfigSheet is composed, and hideAlertConfigSheet is passed to that sheet
 * as its trailing callback to clear the flag and hide modalSheetState in coroutineScope.
 */
package com.oblalin.aurora.utility.alert.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.simpplr.backyard.R
import com.oblalin.aurora.commons.model.alert.AlertUiState
import app.settings.AppSettings
import com.oblalin.aurora.utility.alert.viewmodel.AlertViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.AppPrefs

/**
 * Clears the flag that keeps AlertConfigSheet composed, then hides sheetState in the given scope.
 */
fun hideAlertConfigSheet(viewModel: AlertViewModel, scope: CoroutineScope, sheetState: AlertSheetState) {
    // The flag is cleared first and right away, while hide() runs later in a coroutine on scope,
    // so this function returns before the sheet finishes hiding.
    viewModel.showBottomSheet.value = false
    scope.launch {
        sheetState.hide()
    }
}

/**
 * The sheet state and coroutine scope are used only to build AlertConfigSheet and its closing
 * callback, and horizontalPadding goes only to that sheet.
 */
@Composable
fun AlertConfigSectionContent(
    viewModel: AlertViewModel,
    uiState: AlertUiState,
    modalSheetState: AlertSheetState,
    horizontalPadding: Dp,
    coroutineScope: CoroutineScope
) {
    // Everything you put inside `section = { ... }`
    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.dp_16))
    ) {
        // The preference is read with a default of false, so the transition tip appears only once
        // that key has been stored as true.
        if (AppPrefs.preferences.getBoolean("int_alert_trans_temp_20251201", false)) {
            showTransitionTip(viewModel)
        }

        // The footnote dimen's numeric value is reused as sp, so a dimen of 13dp would give 13.sp
        // text.
        Text(
            text = stringResource(id = R.string.alerts_meesage_required),
            fontSize = dimensionResource(R.dimen.footnote).value.sp,
            color = colorResource(R.color.black_90)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_8)))

        showHint(viewModel)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_16)))

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_16)))

        // remember(viewModel) keeps one lambda across recompositions until viewModel changes,
        // giving the toggle a stable callback; its checked state comes from uiState, not from the
        // switch.
        toggleField(
            title = stringResource(id = R.string.alert_include_recipient_info),
            isChecked = uiState.includeRecipientInfo,
            onSwitchStateChanged = remember(viewModel) {
                { checked ->
                    viewModel.updateIncludeRecipientInfo(
                        checked
                    )
                }
            }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_16)))

        previewLinkToggle(uiState.isLinkEnabled, viewModel)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_16)))
        // This uses the same stable-callback pattern, wired to isDismissable and changeDismiss.
        toggleField(
            title = stringResource(id = R.string.alert_user_can_dismiss),
            isChecked = uiState.isDismissable,
            onSwitchStateChanged = remember(viewModel) {
                { checked -> viewModel.changeDismiss(checked) }
            }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_16)))

        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.dp_16)),
        )
        // The label follows showPreview.value: false shows the preview-link text and true shows
        // the hide text. A click calls setShowPreview with no argument, so the view model picks
        // the new value.
        Text(
            text = if (!viewModel.showPreview.value) stringResource(id = R.string.alert_preview_link)
            else stringResource(id = R.string.alert_preview_button_hide),
            fontSize = dimensionResource(R.dimen.callout).value.sp,
            color = Color(AppSettings.getBrandColor()),
            modifier = androidx.compose.ui.Modifier
                .clickable { viewModel.setShowPreview() })

        // AlertConfigSheet stays in the composition only while showBottomSheet is true; its callback clears the
        // flag and hides the sheet.
        if (viewModel.showBottomSheet.value) {
            AlertConfigSheet(
                viewModel, modalSheetState,
                horizontalPadding
            ) { hideAlertConfigSheet(viewModel, coroutineScope, modalSheetState) }
        }
    }
}
