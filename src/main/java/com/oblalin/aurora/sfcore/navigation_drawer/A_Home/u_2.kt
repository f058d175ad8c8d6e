package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity

/** Puts the virtual assistant's icon on its button. kind: 1 for the zeus shell. */
class u_2(val activity: NavigationDrawerActivity, val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.virtualAssistantButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            BitmapDrawable(activity.resources, resource), null, null, null,
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
