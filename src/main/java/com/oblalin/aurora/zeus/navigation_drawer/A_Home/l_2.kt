package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.view.ViewTreeObserver
import draweritems.DividerItem
import draweritems.NavigationDrawerItem

/**
 * Once the drawer's rows are laid out, gives the height they leave free to the divider, so the
 * actions below it sit at the bottom of the drawer. A list taller than the drawer is left as is.
 */
class l_2(
    val activity: NavigationDrawerActivity,
    val divider: DividerItem,
    val items: List<NavigationDrawerItem>,
    val dividerIndex: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val list = activity.drawerRecyclerView ?: return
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
