package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.EventConsumer
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity
import io.reactivex.functions.Consumer

/** Network status for a campaign screen (17: the files listing, 22: the share text): the online and offline banners. */
class CampaignShareConsumer(val activity: BaseHomeActivity, val kind: Int) : Consumer<Any> by EventConsumer(activity, kind)
