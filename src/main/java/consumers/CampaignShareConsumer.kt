package consumers

import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity
import io.reactivex.functions.Consumer

/** A zeus screen's bus subscriber (kind 17: the files listing): true shows the online banner, false the offline one. */
class CampaignShareConsumer(private val activity: BaseHomeActivity, val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event == true) activity.showOnlineMode() else if (event == false) activity.showOfflineMode()
    }
}
