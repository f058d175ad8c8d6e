/*
 * Hosts the notification settings screen in Compose under the settings title. The screen is backed
 * by a view model obtained through ViewModelProvider.
 */
package com.oblalin.aurora.zeus.settings

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.commons.base.TitleActivity
import com.oblalin.aurora.profile.ui.screens.notification.NotificationSettingsScreen
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import com.simpplr.backyard.R

/** The app's settings: the profile's notification settings. */
class SettingsActivity : TitleActivity(R.string.settings) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this).get(ProfileNotificationViewModel::class.java)
        // Loads only on a fresh start. When the activity is recreated after a rotation, the same
        // view model instance comes back, so the settings are not requested again.
        if (savedInstanceState == null) viewModel.loadSettings()
        setContentView(ComposeView(this).apply { setContent { NotificationSettingsScreen(viewModel, this@SettingsActivity) } })
    }
}
