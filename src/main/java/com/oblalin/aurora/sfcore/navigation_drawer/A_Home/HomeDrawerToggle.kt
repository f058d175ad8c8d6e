package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R

/**
 * The drawer toggle on the shell's toolbar. The toolbar shows the profile icon instead of the
 * toggle's own indicator, so a click on it goes to the toolbar navigation click listener.
 * kind: 1 for the zeus shell.
 */
class HomeDrawerToggle(activity: Activity, drawerActivity: NavigationDrawerActivity, drawerLayout: DrawerLayout?, val kind: Int) :
    ActionBarDrawerToggle(activity, drawerLayout!!, drawerActivity.toolbar, R.string.accessibility_navigation_menu,
        R.string.accessibility_navigation_menu) {
    init {
        isDrawerIndicatorEnabled = false
    }
}
