package com.oblalin.aurora.commons.utils

import android.view.View

object ViewRevealUtils {
    /** Shows view by fading it in. */
    @JvmStatic
    fun reveal(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    }
}
