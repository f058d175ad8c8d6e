package settings

import prefs.AppPrefs

/** The tenant's settings as the app stores them. */
class SettingsManager {
    val preferences: Any
        get() = AppPrefs.prefs

    companion object {
        private val instance = SettingsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
