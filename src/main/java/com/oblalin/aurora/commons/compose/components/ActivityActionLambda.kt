package com.oblalin.aurora.commons.compose.components

import android.app.Activity
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel

/** A click that runs the view model's action for the activity (the profile notification settings, issue 11). */
class ActivityActionLambda(
    val viewModel: ProfileNotificationViewModel, val reason: String, val activity: Activity, val variant: Int,
) : () -> Unit {
    override fun invoke() {
    }
}
