package com.oblalin.aurora.zeus.utils

object UrlConstants {
    /** Facebook's share dialog, followed by the tenant's Facebook app id. */
    const val facebookConnect = "https://www.facebook.com/dialog/share?app_id="
}
