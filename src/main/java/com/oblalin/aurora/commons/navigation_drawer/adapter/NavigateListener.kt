package com.oblalin.aurora.commons.navigation_drawer.adapter

/** What the drawer's rows ask of the screen that shows the drawer. */
interface NavigateListener {
    fun closeDrawer()

    /** An action row (share, settings, help, privacy, logout), by its label. */
    fun itemClicked(item: String)

    fun profileItemClicked()

    /** A menu entry, by its icon id. */
    fun selectItem(itemID: Int)
}
