/*
 * Handles taps on the bottom bar. Each known item id builds a new fragment for its tab, records
 * the id in NavigationState, and shows the fragment through showScreen.
 */
package com.oblalin.aurora.utility.launchpad.fragment

import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblalin.aurora.commons.extensions.showScreen
import com.oblalin.aurora.feed.ui.feed_list.FeedListFragment
import com.oblalin.aurora.zeus.home.fragment.HomeFragment
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFragment
import com.oblalin.aurora.zeus.notification.fragment.NotificationFragment
import com.oblalin.aurora.zeus.utils.NavigationState
import com.simpplr.backyard.R
import sites.SitesFragment

/** The bottom bar's tabs: each opens its screen and is remembered. kind: 0 for the sfcore shell, 2 for the zeus shell. */
class BottomBarItemListener(val activity: FragmentActivity, val kind: Int) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An unknown id returns false at once, so the bar does not mark it selected and
        // NavigationState keeps its earlier value.
        val screen = when (item.itemId) {
            R.id.menu_home -> HomeFragment()
            R.id.menu_feed -> FeedListFragment()
            R.id.menu_sites -> SitesFragment()
            R.id.menu_people -> PeopleFragment()
            R.id.menu_notification -> NotificationFragment()
            else -> return false
        }
        // The id is recorded before the screen is shown, and each tap makes a fresh fragment, even
        // for the tab that is already open.
        NavigationState.selectedItemId = item.itemId
        activity.showScreen(screen)
        return true
    }
}
