package settings

import prefs.AppPrefs

/** The tenant's settings as the app stores them. */
class SettingsManager {
    /** The store (AppPrefs.prefs) as it is when getInstance hands this out; Java reads it as a field. */
    @JvmField
    val preferences: Any = AppPrefs.prefs

    companion object {
        @JvmStatic
        fun getInstance() = SettingsManager()
    }

    /** Where the tenant keeps its files: "none" when it has no file storage. */
    fun getFileStorageOption(): String = AppPrefs.prefs.getString("fileStorageOption", null) ?: "none"
}
