package com.oblalin.aurora.commons.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.simpplr.backyard.R

object ViewUtils {
    /** A screen narrower than 360dp. */
    @JvmStatic
    fun isSmallScreen(context: Context) = context.resources.configuration.screenWidthDp < 360

    /** Shows the award toast for a few seconds: the award's name, and a tick when it was given. */
    @JvmStatic
    fun showAwardToast(success: Boolean, activity: Activity, toast: View, icon: ImageView, text: TextView, awardName: String?) {
        text.text = activity.getString(if (success) R.string.award_given_toast else R.string.award_failed_toast, awardName.orEmpty())
        icon.visibility = if (success) View.VISIBLE else View.GONE
        toast.visibility = View.VISIBLE
        toast.postDelayed({ toast.visibility = View.GONE }, 3000)
    }
}
