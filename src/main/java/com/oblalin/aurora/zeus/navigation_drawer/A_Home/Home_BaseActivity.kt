package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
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
        val screen = entryScreen(this, intent.getIntExtra("Openitempos", 0))
        if (screen != null) showScreen(screen)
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

        /**
         * The screen of a drawer entry, by the entry's icon id in either shell: its own screen, or
         * one showing its title from titles; null for none. Both shells open their entries here.
         */
        fun entryScreen(context: Context, entry: Int, titles: Map<Int, Int> = ENTRY_TITLES): Fragment? = when (entry) {
            R.drawable.ic_survey, R.drawable.ic_survey_icon -> SurveyFragment()
            R.drawable.ic_events, R.drawable.events -> EventsListFragment()
            R.drawable.ic_socialcampaign -> SocialCampaignListFragment()
            R.drawable.ic_alert -> AlertScreenFragment()
            else -> titles[entry]?.let { BaseCommonFragment.titled(context.getString(it)) }
        }
    }
}
