package settings

/** One notification setting of the user's profile: on or off. */
data class NotificationSetting(val id: String, val title: String, val enabled: Boolean)
