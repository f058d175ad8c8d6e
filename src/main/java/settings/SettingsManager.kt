package settings

import prefs.AppPrefs

/** The tenant's settings as the app stores them. */
class SettingsManager {
    val preferences: Any
        get() = AppPrefs.prefs

    /** The same store, under the name the sfcore screens use. */
    val prefs: Any
        get() = preferences

    /** The settings screen's toggle, as the drawer reads it. */
    fun setToggle(on: Boolean) = AppPrefs.prefs.edit().putBoolean("settingToggle", on).apply()

    companion object {
        private val instance = SettingsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
