package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.EventConsumer
import io.reactivex.functions.Consumer

/** Bus events for the campaign details: 0 network status (the banners), 1 a request to update the snackbar. */
class CampaignEventListener(val activity: InfoCampaignActivity, val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        if (kind == 0) EventConsumer(activity, kind).accept(event) else activity.updateSnackbarVisibility()
    }
}
