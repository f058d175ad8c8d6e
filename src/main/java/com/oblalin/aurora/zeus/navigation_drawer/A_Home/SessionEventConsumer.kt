package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import app.prefs.SharedStateHelper
import events.AppEvent
import io.reactivex.functions.Consumer

/**
 * Bus events for the home shell: 0 a sign-in rebuilds the drawer for the user, 1 to 3 app events
 * (refresh, update, state), 4 the pending chats changed.
 */
class SessionEventConsumer(val activity: NavigationDrawerActivity, val bus: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (bus) {
            0 -> activity.populateNavigationItems(
                SharedStateHelper.isEventOn(), SharedStateHelper.isFeedOn(),
                SharedStateHelper.isEmployeeAdvocacyEnabled(), false,
            )
            4 -> activity.updatePendingChats(true)
            else -> if (event is AppEvent) activity.onAppEvent(event)
        }
    }
}
