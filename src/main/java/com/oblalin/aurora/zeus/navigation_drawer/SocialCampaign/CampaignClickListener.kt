package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.content.Intent
import android.view.View
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import bus.AppBus

/** Clicks of the campaign details: 0 the back arrow goes back, 1 the snackbar opens the alerts. */
class CampaignClickListener(val activity: InfoCampaignActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) return activity.onBackPressed()
        activity.snackbarText.visibility = View.GONE
        activity.startActivity(Intent(activity, Home_BaseActivity::class.java).putExtra("Openitempos", AppBus.drawerIcon("alert")))
    }
}
