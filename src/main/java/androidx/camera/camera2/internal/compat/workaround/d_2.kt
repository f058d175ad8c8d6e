package androidx.camera.camera2.internal.compat.workaround

import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity
import prefs.AppPrefs

/**
 * The app's own SharePoint callbacks (not part of CameraX). kind 1: the connect flow ended, so
 * SharePoint is connected. kind 0: the disconnect confirmation, whose choice 0 disconnects and 1
 * cancels. The drawer is built again after a change.
 */
class d_2(val activity: NavigationDrawerActivity, val kind: Int) {
    fun a(choice: Int) {
        if (kind == 0 && choice != 0) return
        AppPrefs.prefs.edit().putBoolean("isSharePointConnected", kind == 1).apply()
        activity.onEventReceived(events.AppEvent(5))
    }
}
