package com.oblalin.aurora.profile.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import settings.NotificationSetting

/** The profile's notification settings. */
class ProfileNotificationViewModel : ViewModel() {
    /** The settings as loaded; the top bar's action shows while there are any. */
    val alerts = MutableStateFlow<List<NotificationSetting>>(emptyList())
}
