package com.oblalin.aurora.zeus.navigation_drawer.People

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.navigation.NavigationView

/**
 * The shell that shows the People screen (zeus or sfcore): its people filter pane (the END drawer),
 * the pane's views and whether it is open.
 */
interface PeopleFilterHost {
    val drawerLayout: DrawerLayout?
    val rightDrawer: NavigationView?
    val filterLoadingLayout: RelativeLayout?
    val filterProgressBar: ProgressBar?
    val filterCancelText: TextView?
    val filterErrorText: TextView?
    val filterTitleText: TextView?
    val filtersRecyclerView: RecyclerView?
    val filterSearchEdit: EditText?
    val closeDrawerButton: ImageButton?
    val clearFilterButton: ImageButton?
    val skeletonLayout: ShimmerFrameLayout?

    /** Whether the people filter pane (the END drawer) is open; the drawer listener keeps it. */
    var isPeopleFilterOpened: Boolean

    fun showNetworkFailError(error: Throwable)

    /** Opens or closes the people filter pane as isPeopleFilterOpened says. */
    fun updatePeopleFilterState() {
        if (isPeopleFilterOpened) drawerLayout?.openDrawer(GravityCompat.END) else drawerLayout?.closeDrawer(GravityCompat.END)
    }
}
