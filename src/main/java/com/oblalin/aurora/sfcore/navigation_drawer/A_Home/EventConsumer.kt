package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity
import io.reactivex.functions.Consumer

/** Network status for a screen (10: the connect screen): true shows the online banner, false the offline one. */
class EventConsumer(val activity: BaseHomeActivity, val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event == true) activity.showOnlineMode() else if (event == false) activity.showOfflineMode()
    }
}
