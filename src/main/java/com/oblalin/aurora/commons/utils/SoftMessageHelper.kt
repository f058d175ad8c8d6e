package com.oblalin.aurora.commons.utils

import android.view.View

object SoftMessageHelper {
    /** The close button hides the soft message. */
    @JvmStatic
    fun setupCloseButton(closeButton: View?, softMessage: View?) {
        closeButton?.setOnClickListener { softMessage?.visibility = View.GONE }
    }
}
