package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import events.AppEvent
import events.RefreshEvent
import io.reactivex.functions.Consumer

/**
 * Bus events for the home shell: 0 an action event shows the snackbar, 1 a network status goes
 * online or offline, 2 a settings refresh re-applies the brand colour, 3 app events.
 */
class ShellEventConsumer(val activity: NavigationDrawerActivity, val bus: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (bus) {
            0 -> activity.showSnackbar()
            1 -> if (event == true) activity.onNetworkConnected() else activity.onNetworkDisconnected()
            2 -> if (event is RefreshEvent && event.config) activity.onAppEvent(AppEvent(0))
            else -> if (event is AppEvent) activity.onAppEvent(event)
        }
    }
}
