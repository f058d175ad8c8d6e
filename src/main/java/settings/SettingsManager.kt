package settings

import prefs.AppPrefs

/** The tenant's settings as the app stores them. */
class SettingsManager {
    /** The store (AppPrefs.prefs) as it is when getInstance hands this out; Java reads it as a field. */
    @JvmField
    val preferences: Any = AppPrefs.prefs

    /** The same store, under the name the sfcore screens use. */
    val prefs: Any
        get() = preferences

    /** The settings screen's toggle, as the drawer reads it. */
    fun setToggle(on: Boolean) = AppPrefs.prefs.edit().putBoolean("settingToggle", on).apply()

    companion object {
        @JvmStatic
        fun getInstance() = SettingsManager()
    }

    /** Where the tenant keeps its files: "none" when it has no file storage. */
    fun getFileStorageOption(): String = AppPrefs.prefs.getString("fileStorageOption", null) ?: "none"
}
