/*
 * Receives a Picasso image load and hands the result to the shell that asked for it. A loaded
 * bitmap is shown untinted. On failure, the default profile picture is decoded from resources and
 * shown tinted. Once the icon is set, the target takes itself out of the shell's pending set, and
 * for the sfcore shell it also marks the toolbar as set up.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import com.simpplr.backyard.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity as ZeusShell

/**
 * Puts the loaded profile picture into the toolbar's navigation icon; without one, the default
 * picture is shown tinted. kind: 0 for the sfcore shell, 1 for the zeus shell.
 */
class ProfileImageTarget(val activity: Activity, val toolbar: Toolbar, val kind: Int) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
        show(bitmap, false)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        show(BitmapFactory.decodeResource(activity.resources, R.drawable.pilot_default_profile_image), true)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    /**
     * kind must match the activity's actual shell type. Otherwise the cast throws a
     * ClassCastException. Picasso holds targets only weakly, so the shell's pending set is what
     * keeps this target alive until it is removed here.
     */
    private fun show(bitmap: Bitmap, tinted: Boolean) {
        if (kind == 0) {
            val shell = activity as NavigationDrawerActivity
            shell.pendingTargets.remove(this)
            NavigationDrawerActivity.setHamburgerIcon(shell, NavigationDrawerActivity.createProfileDrawable(shell, bitmap, tinted), toolbar)
            shell.toolbarSetUp = true
        } else {
            val shell = activity as ZeusShell
            shell.pendingImageTargets.remove(this)
            ZeusShell.applyNavigationIcon(shell, ZeusShell.createProfileDrawable(shell, bitmap, tinted), toolbar)
        }
    }
}
