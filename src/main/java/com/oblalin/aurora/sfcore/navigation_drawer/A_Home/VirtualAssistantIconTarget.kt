/*
 * Glide target that puts the loaded bitmap at the start side of the floatingBtnVa text view, sized
 * to the bitmap's intrinsic bounds. If the activity has no such view, nothing is set.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.simpplr.backyard.R

/** Puts the virtual assistant's icon on its button. kind: 0 for the sfcore shell, 1 for the zeus shell. */
class VirtualAssistantIconTarget(val activity: Activity, val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.findViewById<TextView>(R.id.floatingBtnVa)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            BitmapDrawable(activity.resources, resource), null, null, null,
        )
    }

    /**
     * Nothing is reset here, so the drawable already set stays on the button after Glide clears
     * the load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
