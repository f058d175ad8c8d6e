package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.view.View
import androidx.core.view.GravityCompat
import com.oblalin.aurora.commons.base.BaseCommonFragment

/**
 * The header icons: 0 opens the people filter pane, 5 is the toolbar's back arrow, and the others
 * (sort 1, search 2, reward history 3, reward points 4, alert filter 6, create alert 7, alert sort
 * 8) go to the screen shown.
 */
class HeaderClickListener(val activity: NavigationDrawerActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.drawerLayout?.openDrawer(GravityCompat.END)
            5 -> activity.onBackPressed()
            else -> (activity.getTopVisibleFragment() as? BaseCommonFragment)?.onHeaderAction(view.id)
        }
    }
}
