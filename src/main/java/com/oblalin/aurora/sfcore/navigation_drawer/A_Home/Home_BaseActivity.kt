package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.os.Bundle
import com.oblalin.aurora.commons.extensions.showScreen
import com.simpplr.backyard.R
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity as ZeusHome

/**
 * The sfcore home shell, the start of users of app type 1. Opened with "Openitempos" (a drawer
 * entry's icon id) it shows that entry's screen; otherwise the Home tab.
 */
open class Home_BaseActivity : NavigationDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val screen = ZeusHome.entryScreen(this, intent.getIntExtra("Openitempos", 0), ENTRY_TITLES)
        if (screen != null) showScreen(screen)
        else bottomNavigation!!.selectedItemId = R.id.menu_home
        updateVaVisibility(true)
    }

    companion object {
        /** The screen title of each drawer entry, by the entry's icon id: the zeus shell's, and the sfcore names. */
        val ENTRY_TITLES = ZeusHome.ENTRY_TITLES + mapOf(
            R.drawable.events to R.string.navigation_events,
            R.drawable.ic_question to R.string.navigation_questions,
            R.drawable.must_read to R.string.navigation_must_reads,
            R.drawable.ic_survey_icon to R.string.adhoc_survey_title,
            R.drawable.ic_reward_store_nav_icon to R.string.navigation_reward_store,
            R.drawable.launch_pad_icon to R.string.navigation_apps_and_links,
            R.drawable.ic_aisera_icon to R.string.navigation_chatbot_title,
        )
    }
}
