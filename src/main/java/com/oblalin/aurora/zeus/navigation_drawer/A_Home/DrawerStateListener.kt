package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFilterHost
import com.oblalin.aurora.zeus.utils.AppUtils
import com.simpplr.backyard.R

/**
 * Hides the keyboard when a drawer opens, so it does not cover the drawer (both shells), and keeps
 * whether the shell's people filter pane is open.
 */
class DrawerStateListener(val activity: Activity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        AppUtils.hideKeyboard(activity.findViewById(R.id.searchEditTextPeopleTab))
        (activity as? PeopleFilterHost)?.let { if (drawerView === it.rightDrawer) it.isPeopleFilterOpened = true }
    }

    override fun onDrawerClosed(drawerView: View) {
        (activity as? PeopleFilterHost)?.let { if (drawerView === it.rightDrawer) it.isPeopleFilterOpened = false }
    }
}
