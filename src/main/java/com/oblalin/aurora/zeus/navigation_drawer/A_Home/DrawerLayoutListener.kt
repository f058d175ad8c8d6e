package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.simpplr.backyard.R
import draweritems.DividerItem
import draweritems.NavigationDrawerItem

/**
 * Once the drawer's rows are laid out, gives the height they leave free to the divider, so the
 * actions below it sit at the bottom of the drawer. A list taller than the drawer is left as is.
 * Serves both shells' drawers.
 */
class DrawerLayoutListener(
    val activity: Activity,
    val divider: DividerItem,
    val items: List<NavigationDrawerItem>,
    val dividerIndex: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val list = activity.findViewById<RecyclerView>(R.id.list_view_drawer) ?: return
        if (list.childCount < items.size) return
        list.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val used = (0 until list.childCount).sumOf { list.getChildAt(it).height }
        val spare = list.height - list.paddingTop - list.paddingBottom - used
        if (spare > 0) {
            divider.extraHeight += spare
            list.adapter?.notifyItemChanged(dividerIndex)
        }
    }
}
