/*
 * Picks the action by target alone, so any value other than 0 behaves like 1.
 */
package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import com.oblalin.aurora.zeus.utils.AppUtils
import bus.AppBus

/** Clicks: 0 the toolbar's profile icon opens the drawer, 1 the snackbar opens the alerts. */
class ShellClickListener(val activity: NavigationDrawerActivity, val target: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target == 0) {
            // The keyboard is hidden first so it does not cover the opened drawer.
            AppUtils.hideKeyboard(activity.filterSearchEdit)
            activity.drawerLayout?.openDrawer(GravityCompat.START)
        } else {
            activity.hideSnackbar()
            // Home_BaseActivity reads Openitempos on a fresh start and shows that entry's screen.
            activity.startActivity(Intent(activity, Home_BaseActivity::class.java).putExtra("Openitempos", AppBus.drawerIcon("alert")))
        }
    }
}
