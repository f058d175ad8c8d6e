package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.app.Activity
import android.content.Intent
import android.view.View

/** Clicks of the share text screen: 0 the back arrow and 1 the back layout go back, 2 save returns the text. */
class ShareClickListener(val activity: ShareCampaignEditTextActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("descriptiontext", activity.descriptionEdit.text.toString()))
            activity.finish()
        } else {
            activity.onBackPressed()
        }
    }
}
