package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import prefs.AppPrefs

/**
 * The SharePoint callbacks of the drawer. kind 1: the connect flow ended, so
 * SharePoint is connected. kind 0: the disconnect confirmation, whose choice 0 disconnects and 1
 * cancels. The drawer is built again after a change.
 */
class SharePointAction(val activity: NavigationDrawerActivity, val kind: Int) {
    fun onChoice(choice: Int) {
        if (kind == 0 && choice != 0) return
        AppPrefs.prefs.edit().putBoolean("isSharePointConnected", kind == 1).apply()
        activity.onEventReceived(events.AppEvent(5))
    }
}
