package com.oblalin.aurora.commons.compose.components

import android.app.Activity
import android.widget.Toast
import com.oblalin.aurora.profile.ui.screens.notification.isActionInProgress
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import com.simpplr.backyard.R

/**
 * A top bar action's click: variant 1 saves the view model's edited settings, marking the action
 * in progress until the server answers, then tells the user in the activity.
 */
class ActivityActionLambda(
    val viewModel: ProfileNotificationViewModel, val reason: String, val activity: Activity, val variant: Int,
) : () -> Unit {
    override fun invoke() {
        if (variant != 1) return
        isActionInProgress.value = true
        viewModel.saveSettings {
            isActionInProgress.value = false
            if (viewModel.error.value == null) Toast.makeText(activity, R.string.notification_settings_saved, Toast.LENGTH_SHORT).show()
        }
    }
}
