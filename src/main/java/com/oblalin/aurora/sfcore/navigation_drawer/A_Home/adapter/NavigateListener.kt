package com.oblalin.aurora.sfcore.navigation_drawer.A_Home.adapter

/** What the drawer's rows ask of the sfcore shell: the common ones, and the SharePoint entry. */
interface NavigateListener : com.oblalin.aurora.commons.navigation_drawer.adapter.NavigateListener {
    /** The SharePoint entry: connected tells whether SharePoint is connected now. */
    fun sharePoint(isConnect: Boolean)
}
