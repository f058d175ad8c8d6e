package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Puts the loaded profile picture into the toolbar's navigation icon; without one, the default
 * picture is shown tinted. kind: 1 for the zeus shell.
 */
class t_2(val activity: NavigationDrawerActivity, val toolbar: Toolbar, val kind: Int) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
        show(bitmap, false)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        show(BitmapFactory.decodeResource(activity.resources, R.drawable.pilot_default_profile_image), true)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    private fun show(bitmap: Bitmap, tinted: Boolean) {
        activity.pendingImageTargets.remove(this)
        val profile = NavigationDrawerActivity.createProfileDrawable(activity, bitmap, tinted)
        NavigationDrawerActivity.applyNavigationIcon(activity, profile, toolbar)
    }
}
