package com.oblalin.aurora.utility.alert.ui.screen

import androidx.compose.runtime.mutableStateOf

/** The state of the alert config section's bottom sheet (AlertConfigSheet draws it while it is visible). */
class AlertSheetState {
    val isVisible = mutableStateOf(false)

    suspend fun show() {
        isVisible.value = true
    }

    suspend fun hide() {
        isVisible.value = false
    }
}
