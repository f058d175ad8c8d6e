/*
 * Draws the bottom sheet of the alert config section as a grey panel with its text and a close
 * button, shown only while sheetState.isVisible is true.
 */
package com.oblalin.aurora.utility.alert.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.oblalin.aurora.utility.alert.viewmodel.AlertViewModel
import com.simpplr.backyard.R

/** The bottom sheet of the alert config section: it shows while sheetState is visible. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AlertConfigSheet(viewModel: AlertViewModel, sheetState: AlertSheetState, horizontalPadding: Dp, onDismiss: () -> Unit) {
    // Keyed on sheetState, so show runs once when the sheet enters composition and again only for
    // a different state object.
    LaunchedEffect(sheetState) { sheetState.show() }
    // After a hide nothing is drawn, and the effect above does not run again for the same state,
    // so the sheet stays hidden.
    if (!sheetState.isVisible.value) return
    Column(Modifier.fillMaxWidth().background(Color(0xFFEEEEEE)).padding(horizontal = horizontalPadding)) {
        Text(stringResource(R.string.alert_sheet_text))
        TextButton(onDismiss) { Text(stringResource(R.string.alert_close)) }
    }
}
