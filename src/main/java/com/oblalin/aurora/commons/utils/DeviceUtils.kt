package com.oblalin.aurora.commons.utils

import android.os.Build

object DeviceUtils {
    /** The user agent the app's web views send: the app and the Android version. */
    @JvmStatic
    fun getUserAgent() = "Aurora/1.0 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
