package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.os.Bundle
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.extensions.showScreen
import com.oblalin.aurora.sfcore.navigation_drawer.events.ui.EventsListFragment
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.SocialCampaignListFragment
import com.oblalin.aurora.utility.alert.ui.screen.AlertScreenFragment
import com.simpplr.backyard.R

/**
 * The home shell, the app's start. Opened with "Openitempos" (a drawer entry's icon id) it shows
 * that entry's screen; otherwise the Home tab.
 */
open class Home_BaseActivity : NavigationDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val entry = intent.getIntExtra("Openitempos", 0)
        val title = ENTRY_TITLES[entry]
        if (entry == R.drawable.ic_survey) showScreen(SurveyFragment())
        else if (entry == R.drawable.ic_events) showScreen(EventsListFragment())
        else if (entry == R.drawable.ic_socialcampaign) showScreen(SocialCampaignListFragment())
        else if (entry == R.drawable.ic_alert) showScreen(AlertScreenFragment())
        else if (title != null) showScreen(BaseCommonFragment.titled(getString(title)))
        else bottomNavigation!!.selectedItemId = R.id.menu_home
    }

    companion object {
        /** The screen title of each drawer entry, by the entry's icon id. */
        val ENTRY_TITLES = mapOf(
            R.drawable.ic_favourites to R.string.navigation_favorites,
            R.drawable.ic_events to R.string.navigation_events,
            R.drawable.ic_questions to R.string.navigation_questions,
            R.drawable.ic_mustread to R.string.navigation_must_reads,
            R.drawable.ic_onboarding to R.string.navigation_onboarding,
            R.drawable.ic_socialcampaign to R.string.navigation_social_campaign,
            R.drawable.ic_newsletter to R.string.navigation_newsletters,
            R.drawable.ic_survey to R.string.adhoc_survey_title,
            R.drawable.ic_alert to R.string.alert_title_plural,
            R.drawable.ic_recognition to R.string.recognition_people_recognize_title,
            R.drawable.ic_rewardstore to R.string.navigation_reward_store,
            R.drawable.ic_launchpad to R.string.navigation_apps_and_links,
            R.drawable.ic_polls to R.string.navigation_polls,
        )
    }
}
