package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import androidx.lifecycle.Observer

/** Shows a new pending chats count on the shell (kind 10). */
class PendingChatsObserver(val activity: NavigationDrawerActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.updatePendingChats(true)
    }
}
