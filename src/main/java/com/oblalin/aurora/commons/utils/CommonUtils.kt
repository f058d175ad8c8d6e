package com.oblalin.aurora.commons.utils

import app.prefs.SharedStateHelper
import prefs.AppPrefs

/** Which features the drawer offers, from their remote flags. */
object CommonUtils {
    @JvmStatic
    fun isSurveyEnabled() = AppPrefs.prefs.getBoolean("el_zeus_surveys", false)

    /** On when either recognition flag is: the new tip tap one given, or the tip tap editor's. */
    @JvmStatic
    fun isRecognitionEnabled(newTipTapEnabled: Boolean) =
        newTipTapEnabled || AppPrefs.prefs.getBoolean("mobile_tip_tap_editor_enabled", false)

    @JvmStatic
    fun isRewardStoreEnabled() = AppPrefs.prefs.getBoolean("newRPEnabled", false)

    @JvmStatic
    fun getPrimaryColor() = SharedStateHelper.getBrandColorRgb()
}
