package com.oblalin.aurora.profile.ui.screens.notification

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/** True while the top bar's action runs. */
val isActionInProgress = mutableStateOf(false)

object NotificationSingletons {
    /** The top bar action's icon. */
    val actionIconContent: @Composable () -> Unit = { Icon(Icons.Default.Check, "Save") }
}
