package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.oblalin.aurora.zeus.utils.AppUtils

/**
 * Hides the keyboard when a drawer opens, so it does not cover the drawer, and keeps whether the
 * people filter pane is open.
 */
class s_2(val activity: NavigationDrawerActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        AppUtils.hideKeyboard(activity.searchEditText)
        if (drawerView === activity.rightDrawer) activity.isPeopleFilterOpened = true
    }

    override fun onDrawerClosed(drawerView: View) {
        if (drawerView === activity.rightDrawer) activity.isPeopleFilterOpened = false
    }
}
