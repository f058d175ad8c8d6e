/*
 * Counts down the share text's remaining characters: after each edit, the counter shows the
 * activity's maxLength minus the current length.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.text.Editable
import android.text.TextWatcher
import com.simpplr.backyard.R

/** Follows typing (22: the share text's counter shows the characters left). */
class CharCountWatcher(val activity: ShareCampaignEditTextActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable) {
        // For example, a maxLength of 280 with 30 characters typed shows "250". The number goes
        // into the format string as text.
        activity.charCountText.text = activity.getString(R.string.social_camapign_edit_campaign_message_count, "${activity.maxLength - text.length}")
    }
}
