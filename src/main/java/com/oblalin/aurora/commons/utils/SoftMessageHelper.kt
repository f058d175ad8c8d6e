package com.oblalin.aurora.commons.utils

import android.view.View

/** The soft message (app restriction notice) at the top of a screen. */
object SoftMessageHelper {
    /** A tap on closeButton hides the message layout. */
    @JvmStatic
    fun bindCloseButton(closeButton: View?, messageLayout: View?) {
        closeButton?.setOnClickListener { messageLayout?.visibility = View.GONE }
    }
}
