package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.simpplr.backyard.R

/**
 * The drawer toggle on the shell's toolbar. The toolbar shows the profile icon instead of the
 * toggle's own indicator, so a click on it goes to the toolbar navigation click listener.
 * kind: 0 for the sfcore shell, 1 for the zeus shell.
 */
class HomeDrawerToggle(activity: Activity, drawerActivity: Activity, drawerLayout: DrawerLayout?, val kind: Int) :
    ActionBarDrawerToggle(activity, drawerLayout!!, drawerActivity.findViewById<Toolbar>(R.id.toolbar),
        R.string.accessibility_navigation_menu, R.string.accessibility_navigation_menu) {
    init {
        isDrawerIndicatorEnabled = false
    }
}
