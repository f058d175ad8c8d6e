package com.oblalin.aurora.survey.util

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.database.AppDatabase
import com.oblalin.aurora.commons.utils.CommonUtils
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import bus.AppBus

/**
 * The alert of a survey waiting for the user: shown while surveys are on and a survey is open or a
 * survey popup is cached; a tap opens the surveys. Each load of the shell's survey list updates it.
 */
class SurveyAlertHelper(val alertView: View?, val activity: FragmentActivity) {
    private val surveys = (activity as? SurveyAlertHost)?.takeIf { CommonUtils.isSurveyEnabled() }?.let { shell ->
        SurveyFragment.viewModel(activity).apply {
            // Posted through the alert, so that it runs once the shell and its screen are on the window.
            surveyListState.observe(activity) { alertView?.post { shell.updateSurveyAlert(false) } }
            emptyState.observe(activity) { alertView?.post { shell.updateSurveyAlert(false) } }
            fetchSurveyListing()
        }
    }

    fun showSurveyAlert() {
        val view = alertView ?: return
        val waiting = CommonUtils.isSurveyEnabled() && (surveys?.surveyListState?.value?.isNotEmpty() == true ||
            AppDatabase.getInstance(activity).openHelper.readableDatabase.query("SELECT COUNT(*) FROM survey_alert_popup")
                .use { it.moveToFirst() && it.getInt(0) > 0 })
        view.visibility = if (waiting) View.VISIBLE else View.GONE
        view.setOnClickListener {
            val home = if (activity is com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity)
                com.oblalin.aurora.sfcore.navigation_drawer.A_Home.Home_BaseActivity::class.java else Home_BaseActivity::class.java
            activity.startActivity(Intent(activity, home).putExtra("Openitempos", AppBus.drawerIcon("survey")))
        }
    }
}

/** A home shell (zeus or sfcore) that shows the survey alert, hidden while its survey screen is shown. */
interface SurveyAlertHost {
    fun updateSurveyAlert(isFromPush: Boolean?)
}
