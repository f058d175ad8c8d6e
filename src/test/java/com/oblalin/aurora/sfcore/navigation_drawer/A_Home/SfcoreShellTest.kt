/*
 * Drives the sfcore home shell, Home_BaseActivity, under Robolectric as a signed-in user of app
 * type 1 would use it, with HomeShell's server answering its requests. The shell reads AppPrefs
 * and FlagService when it builds its drawer, bottom bar, search and floating buttons, so tests set
 * them before starting it. They then act through clicks, touches, dialog buttons and bus posts,
 * and check the views, the shown fragment or the next started intent. AppPrefs, FlagService,
 * server, NavigationState and the database outlive a test, so some tests clean up after themselves
 * and the @After method resets the survey flag and the assistant config.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.database.AppDatabase
import app.prefs.SharedStateHelper
import badgebus.BadgeBus
import bus.StatusEventBus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.extensions.showScreen
import com.oblalin.aurora.sfcore.navigation_drawer.events.ui.EventsListFragment
import com.oblalin.aurora.sfcore.search.fragments.SearchFragment
import com.oblalin.aurora.signin.SignInActivity
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.utility.alert.ui.screen.AlertScreenFragment
import com.oblalin.aurora.utility.app_promotion.ui.AppPromotionActivity
import com.oblalin.aurora.utility.va.VirtualAssistantActivity
import com.oblalin.aurora.zeus.help.HelpFeedbackActivity
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFragment
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.SocialCampaignListFragment
import com.oblalin.aurora.zeus.home.fragment.HomeFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShellTest.HeaderActions
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.settle
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.notification.fragment.NotificationFragment
import com.oblalin.aurora.zeus.settings.SettingsActivity
import com.oblalin.aurora.zeus.utils.NavigationState
import com.simpplr.backyard.R
import bus.AppBus
import enterprisesearch.EnterpriseSearchFragment
import io.harness.cfsdk.FlagService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import rxevents.RecognitionBus
import server.ServerReplacement
import server.SurveyEndpoints
import sites.SitesFragment
import voveosearch.VoveoSearchFragment
import java.io.File
import java.util.concurrent.TimeUnit

/** The sfcore home shell, as the launcher opens it for a user of app type 1. */
@RunWith(RobolectricTestRunner::class)
class SfcoreShellTest {
    private val app = MainApplication.instance

    @After fun resetServiceState() {
        FlagService.set("el_zeus_surveys", "false")
        server.virtualAssistant = null
    }

    private fun signIn(): Intent {
        // The user gets a real profile image read from the drawable source folder and app type 1,
        // which makes sign-in route to this shell.
        server.addUser("Sam Roe", File("src/main/res/drawable/pilot_default_profile_image.png").readBytes(), appType = 1)
        return HomeShell.signIn("Sam Roe")
    }

    /**
     * Starts the shell with the sign-in intent, so it opens as a launch by a signed-in user would.
     */
    private fun shell(): Home_BaseActivity = start(Home_BaseActivity::class.java, signIn()).get()

    /**
     * Each call takes the next recorded intent off Robolectric's queue, so it must be called once
     * per started activity and in order.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    private fun visible(shell: Activity) = (shell as Home_BaseActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * The main looper is idled after the click so the dialog's posted handlers have run before the
     * next check.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun rows(shell: NavigationDrawerActivity) = HomeShell.drawerRows(shell.drawerAdapter!!)

    /**
     * Sends a full down and up gesture, for views that react to touch events rather than to
     * performClick.
     */
    private fun touch(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Reports a connected Wi-Fi network whose state is connected or disconnected, which is what
     * the shell's online check sees.
     */
    private fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    @Test fun launcherOpensTheSfcoreShellForAppType1() {
        val launched = signIn()
        assertEquals(Home_BaseActivity::class.java.name, launched.component!!.className)
        assertEquals(1, AppPrefs.prefs.getInt("app_type", 0))
        val controller = start(Home_BaseActivity::class.java, launched)
        val shell = controller.get()
        // The navigation icon is a three-layer drawable built from the profile image after start,
        // so the test waits for it.
        assertEquals(3, waitFor { shell.findViewById<Toolbar>(R.id.toolbar).navigationIcon as? LayerDrawable }.numberOfLayers)
        assertEquals(listOf("profile:Sam Roe", "Favorites", "Events", "Must reads", "DividerItem", "action:Settings",
            "action:Privacy policy", "action:Log out", "VersionItem"), rows(shell))
        val bar = shell.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(5, bar.menu.size())
        assertTrue(visible(shell) is HomeFragment)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, shell.drawerLayout!!.getDrawerLockMode(GravityCompat.START))
        // The start drawer is open to the user, while the end drawer, the filter pane, stays
        // locked closed until a screen opens it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, shell.drawerLayout!!.getDrawerLockMode(GravityCompat.END))
        HomeShell.closeReleasesAnImageLoader(controller)
    }

    @Test fun drawerListsTheEntriesItsFlagsAndPreferencesAllow() {
        signIn()
        FlagService.set("el_zeus_surveys", "true")
        // These preferences must be stored before the shell starts; isEventOn false drops Events
        // from the drawer and isFeedOn false drops the feed tab.
        AppPrefs.prefs.edit().putBoolean("isEventOn", false).putBoolean("isQnAEnabled", true).putBoolean("isQnaAllowed", true)
            .putBoolean("isOnboardingEnable", true).putBoolean("isEmployeeAdvocacyEnabled", true)
            .putBoolean("isNewsLetterEnabled", true).putBoolean("newRPEnabled", true).putBoolean("launcpadEnable", true)
            .putBoolean("isAiseraIntegrationEnabled", true).putString("aiseraMenuName", "Ask Aisera")
            .putBoolean("is_share_point_connect_mandatory", true).putBoolean("mobilePromotionEnabled", true)
            .putBoolean("feedbackEnable", true).putBoolean("isFeedOn", false).apply()
        val shell = start(Home_BaseActivity::class.java).get()
        assertEquals(listOf("profile:Sam Roe", "Favorites", "Questions", "Must reads", "Onboarding", "Social campaigns",
            "Newsletters", "Surveys", "Reward store", "Apps and links", "Ask Aisera", "SharePoint", "DividerItem",
            "action:Share the app", "action:Settings", "action:Help and feedback", "action:Privacy policy", "action:Log out",
            "VersionItem"), rows(shell))
        assertNull(shell.bottomNavigation!!.menu.findItem(R.id.menu_feed))
        AppPrefs.prefs.edit().putString("aiseraMenuName", "").apply()
        // With the menu name empty, the event makes the drawer rebuild, and the entry falls back
        // to the label "Chatbot".
        shell.onEventReceived(events.AppEvent(5))
        waitFor { rows(shell).takeIf { "Chatbot" in it } }
    }

    @Test fun drawerEntriesAndActionsOpenTheirScreens() {
        val shell = shell()
        shell.profileItemClicked()
        nextStarted().let {
            assertEquals(DetailActivity_All::class.java.name, it.component!!.className)
            assertEquals("SelfProfile", it.getStringExtra("contentType"))
        }
        // Position 2 is the Events row in the default drawer; its screen opens in a new shell with
        // the title set and the bottom bar hidden.
        shell.drawerList!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val events = start(Home_BaseActivity::class.java, nextStarted()).get()
        assertEquals("Events", events.findViewById<TextView>(R.id.screenTitle).text)
        assertEquals(View.GONE, events.bottomNavigation!!.visibility)

        AppPrefs.prefs.edit().putBoolean("mobilePromotionEnabled", true).apply()
        shell.itemClicked("Share the app")
        assertEquals(AppPromotionActivity::class.java.name, nextStarted().component!!.className)
        shell.itemClicked("Settings")
        assertEquals(SettingsActivity::class.java.name, nextStarted().component!!.className)
        shell.itemClicked("Help and feedback")
        val help = shadowOf(shell).nextStartedActivityForResult
        assertEquals(HelpFeedbackActivity::class.java.name, help.intent.component!!.className)
        // An OK result from the help screen is answered with a thank-you toast.
        shadowOf(shell).receiveResult(help.intent, Activity.RESULT_OK, null)
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
        shell.itemClicked("Privacy policy")
        // No app handles the privacy policy link here, so the shell shows a toast instead of
        // failing.
        assertEquals("No app can open this", ShadowToast.getTextOfLatestToast())
    }

    @Test fun logoutAsksFirst() {
        val shell = shell()
        shell.itemClicked("Log out")
        // Declining the confirmation keeps the user logged in; accepting logs out, starts sign-in
        // and finishes the shell.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(SharedStateHelper.isUserLoggedIn())
        shell.itemClicked("Log out")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(SharedStateHelper.isUserLoggedIn())
        assertEquals(SignInActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(shell.isFinishing)
    }

    @Test fun sharePointConnectsAndDisconnectsAfterConfirmation() {
        signIn()
        AppPrefs.prefs.edit().putBoolean("is_share_point_connect_mandatory", true).apply()
        val shell = start(Home_BaseActivity::class.java).get()
        fun clickSharePoint() = shell.drawerList!!.findViewHolderForAdapterPosition(rows(shell).indexOf("SharePoint"))!!.itemView.performClick()
        clickSharePoint()
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
        assertTrue(AppPrefs.prefs.getBoolean("isSharePointConnected", false))
        // Connecting rebuilds the drawer, so the test waits for the SharePoint row to be bound
        // again before clicking it.
        waitFor { shell.drawerList!!.findViewHolderForAdapterPosition(rows(shell).indexOf("SharePoint")) }
        clickSharePoint()
        // Disconnecting asks first, and only the positive button clears the connected flag.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(AppPrefs.prefs.getBoolean("isSharePointConnected", false))
        clickSharePoint()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(AppPrefs.prefs.getBoolean("isSharePointConnected", false))
    }

    @Test fun bottomBarOpensTheTabsAndShowsTheBadge() {
        val shell = shell()
        val bar = shell.bottomNavigation!!
        for ((tab, screen) in mapOf(R.id.menu_sites to SitesFragment::class.java,
                R.id.menu_notification to NotificationFragment::class.java, R.id.menu_home to HomeFragment::class.java)) {
            bar.selectedItemId = tab
            ShadowLooper.idleMainLooper()
            assertEquals(screen, visible(shell)!!.javaClass)
            // Each tab records its id in the global NavigationState.
            assertEquals(tab, NavigationState.selectedItemId)
        }
        BadgeBus.getInstance().post(7)
        assertEquals(7, bar.getBadge(R.id.menu_notification)!!.number)
        BadgeBus.getInstance().post(0)
        // A count of zero hides the badge rather than removing it.
        assertFalse(bar.getBadge(R.id.menu_notification)!!.isVisible)
    }

    @Test fun searchOpensTheScreenTheFlagsChoose() {
        val shell = shell()
        val field = shell.findViewById<View>(R.id.searchEditTextPeopleTab)
        touch(field)
        assertTrue(visible(shell) is SearchFragment)
        shell.cancelButton!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shell.supportFragmentManager.fragments.none { it is SearchFragment })

        // The search screen depends on the preferences: the default screen, then the enterprise
        // screen once its flag is on. The Voveo screen wins while both flags are on, and it hides
        // the search view until back closes it.
        AppPrefs.prefs.edit().putBoolean("isEnterpriseSearchMFEEnabled", true).apply()
        touch(field)
        assertTrue(visible(shell) is EnterpriseSearchFragment)
        shell.cancelButton!!.performClick()
        ShadowLooper.idleMainLooper()

        AppPrefs.prefs.edit().putBoolean("isVoveoSearchEnabled", true).apply()
        touch(field)
        assertTrue(visible(shell) is VoveoSearchFragment)
        assertEquals(View.GONE, shell.searchView!!.visibility)
        shell.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, shell.searchView!!.visibility)
        assertTrue(shell.supportFragmentManager.fragments.none { it is VoveoSearchFragment })

        // With the feed tab left out, a search screen shown while feed was the chosen tab checks no tab.
        AppPrefs.prefs.edit().putBoolean("isFeedOn", false).putBoolean("isVoveoSearchEnabled", false)
            .putBoolean("isEnterpriseSearchMFEEnabled", false).apply()
        val noFeed = shell()
        NavigationState.selectedItemId = R.id.menu_feed
        // Tapping the search field opens the default search screen even with the stale feed id in
        // NavigationState.
        touch(noFeed.findViewById(R.id.searchEditTextPeopleTab))
        assertTrue(visible(noFeed) is SearchFragment)
        assertNull(noFeed.bottomNavigation!!.menu.findItem(R.id.menu_feed))
        // The global tab id is reset so the feed id set above does not reach other tests.
        NavigationState.selectedItemId = 0
    }

    /**
     * The small-screen qualifier sets the width at which the tenant's search integration replaces
     * the in-app search.
     */
    @Config(qualifiers = "w320dp-h640dp")
    @Test fun gleanSearchOpensTheTenantsGleanOnSmallScreens() {
        signIn()
        AppPrefs.prefs.edit().putBoolean("isGleanSearchEnabledHarness", true).putBoolean("isGleanSearchEnabledAdmin", true)
            .putString("enterpriseSearchIntegrations", """[{"searchIntegrationName":"Glean","url":"acme.glean.com"}]""").apply()
        val shell = start(Home_BaseActivity::class.java).get()
        assertEquals("Search with Glean", shell.searchEditText!!.hint)
        touch(shell.searchEditText!!)
        assertEquals("https://acme.glean.com", nextStarted().dataString)
        assertFalse(shell.searchActive)
    }

    @Test fun fragmentsAreHostedOnTheBackStack() {
        val shell = shell()
        val screen = BaseCommonFragment.titled("Reply")
        shell.showFragment(screen, "reply")
        ShadowLooper.idleMainLooper()
        assertEquals(screen, shell.getVisibleFragment())
        // showFragment adds the screen to the back stack, so back can return from it.
        assertEquals(1, shell.supportFragmentManager.backStackEntryCount)
    }

    @Test fun toolbarAvatarOpensTheDrawerAndTheBackButtonLocksIt() {
        val shell = shell()
        val toolbar = shell.toolbar!!
        waitFor { toolbar.navigationIcon as? LayerDrawable }
        assertTrue(shell.toolbarSetUp)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        settle(shell.drawerLayout!!)
        assertTrue(shell.drawerLayout!!.isDrawerOpen(GravityCompat.START))
        shell.showBackButton()
        // After showBackButton, the start drawer is locked closed and the icon is described as
        // Back.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, shell.drawerLayout!!.getDrawerLockMode(GravityCompat.START))
        assertEquals("Back", toolbar.navigationContentDescription)
    }

    @Test fun virtualAssistantButtonOpensItsScreenOrTheOfflineError() {
        server.virtualAssistant = ServerReplacement.VirtualAssistant("<html>va</html>", "Ava", "app-1", "tenant-1")
        AppPrefs.prefs.edit().putBoolean("isVirtualAssistantEnabled", true).putString("virtual_assistant_name", "Ava").apply()
        val shell = shell()
        // The assistant config arrives from the server after start, so the test waits for it to be
        // cached.
        waitFor { AppPrefs.primaryPrefs.getString("virtual_assistant_html", null) }
        val button = shell.vaFloatingButton!!
        assertEquals(View.VISIBLE, button.visibility)
        // The button label is "Ask " followed by the configured assistant name.
        assertEquals("Ask Ava", button.text)
        setOnline(true)
        button.performClick()
        assertEquals(VirtualAssistantActivity::class.java.name, nextStarted().component!!.className)
        setOnline(false)
        button.performClick()
        // While offline, the button shows a toast instead of opening the assistant.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        AppPrefs.prefs.edit().putBoolean("isVirtualAssistantEnabled", false).apply()
        // The shell reads the preference again on each BalloonBus event and hides the button once
        // it is off.
        bus.BalloonBus.getInstance().subject.onNext(true)
        assertEquals(View.GONE, button.visibility)
    }

    @Test fun surveyAlertShowsUnlessTheSurveyScreenIsShown() {
        FlagService.set("el_zeus_surveys", "true")
        // A row in survey_alert_popup makes the alert show; it is deleted at the end because the
        // database outlives the test.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("INSERT INTO survey_alert_popup(id) VALUES (1)")
        val shell = shell()
        val alert = shell.surveyAlert!!
        assertEquals(View.VISIBLE, alert.visibility)
        alert.performClick()
        assertEquals(Home_BaseActivity::class.java.name, nextStarted().component!!.className)
        shell.showScreen(SurveyFragment())
        ShadowLooper.idleMainLooper()
        // With the survey screen shown, the update hides the alert.
        shell.updateSurveyAlert(false)
        assertEquals(View.GONE, alert.visibility)
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM survey_alert_popup")
    }

    @Test fun snackbarShowsPendingAlertsAndTheAwardToastItsResult() {
        signIn()
        SharedStateHelper.setAlertCount(2)
        val shell = start(Home_BaseActivity::class.java).get()
        val snackbar = shell.snackbarText!!
        assertEquals(View.VISIBLE, snackbar.visibility)
        snackbar.performClick()
        // The click opens the alert screen through the drawer item id AppBus gives for "alert",
        // and the snackbar then hides.
        assertEquals(AppBus.drawerIcon("alert"), nextStarted().getIntExtra("Openitempos", 0))
        assertEquals(View.GONE, snackbar.visibility)
        shell.showAwardToast("Star of the month", true)
        // The award toast appends " awarded" to the title it is given.
        assertEquals("Star of the month awarded", shell.findViewById<TextView>(R.id.tvToastMsg).text)
        assertEquals(View.VISIBLE, shell.findViewById<View>(R.id.awardToast).visibility)
    }

    @Test fun filterPaneAndOptionRowsActOnTheShownScreen() {
        val shell = shell()
        val screen = HeaderActions().apply { arguments = android.os.Bundle() }
        shell.showScreen(screen)
        ShadowLooper.idleMainLooper()
        listOf(R.id.sort, R.id.search, R.id.rewardPoints).forEach { shell.findViewById<View>(it).performClick() }
        // The header buttons call back into the shown screen, which records each clicked id in
        // order.
        assertEquals(listOf(R.id.sort, R.id.search, R.id.rewardPoints), screen.received)
        shell.findViewById<View>(R.id.filter).performClick()
        settle(shell.drawerLayout!!)
        assertTrue(shell.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        // Back closes the open filter pane first, so the shell does not finish.
        shell.onBackPressed()
        settle(shell.drawerLayout!!)
        assertFalse(shell.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        assertFalse(shell.isFinishing)
    }

    @Test fun busEventsAndTheSettingToggleReachTheShell() {
        val shell = shell()
        val offline = shell.textViewOfflineText!!
        StatusEventBus.getInstance().post(false)
        assertEquals(View.VISIBLE, offline.visibility)
        StatusEventBus.getInstance().post(true)
        assertEquals(View.GONE, offline.visibility)

        SharedStateHelper.getInstance().setBrandColor("bb0000")
        // After the looper runs, the checked tab tint shows the last of the two brand colours.
        SharedStateHelper.getInstance().setBrandColor("aa0000")
        ShadowLooper.idleMainLooper()
        assertEquals(android.graphics.Color.parseColor("#aa0000"),
            shell.bottomNavigation!!.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))

        AppPrefs.prefs.edit().putBoolean("isOnboardingEnable", true).apply()
        // A RecognitionBus post makes the drawer rebuild, and the newly enabled Onboarding row
        // appears.
        RecognitionBus.getInstance().post(true)
        waitFor { rows(shell).takeIf { "Onboarding" in it } }
        shell.onSettingToggled(true)
        assertTrue(AppPrefs.prefs.getBoolean("settingToggle", false))
    }

    @Test fun peopleTabFillsTheShellsFilterPaneAndKeepsItsState() {
        // The server gets one filter and one person, so the people tab's first filter tab opens a
        // pane with exactly two rows.
        server.people.run { filters.clear(); people.clear(); filters += "department" to "Department"; addPerson("Ann Poe", mapOf("department" to "Sales")) }
        val shell = shell()
        shell.bottomNavigation!!.selectedItemId = R.id.menu_people
        ShadowLooper.idleMainLooper()
        val tabs = (visible(shell) as PeopleFragment).requireView().findViewById<RecyclerView>(R.id.rcvPeopleFilterTabs)
        // The tab list fills asynchronously, so the loop idles the looper in 20 ms steps until the
        // first tab is bound.
        waitFor { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); tabs.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        waitFor { shell.filtersRecyclerView!!.adapter!!.itemCount.takeIf { it == 2 } }
        settle(shell.drawerLayout!!)
        assertTrue(shell.isPeopleFilterOpened && shell.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        shell.onBackPressed()
        settle(shell.drawerLayout!!)
        // Back closes the filter pane and clears the shell's people-filter state.
        assertFalse(shell.isPeopleFilterOpened || shell.drawerLayout!!.isDrawerOpen(GravityCompat.END))
    }

    @Test fun drawerEntriesAndAlertsOpenTheZeusShellsScreens() {
        val shell = shell()
        // Each drawer icon id starts a new shell showing its screen; both survey icons lead to
        // SurveyFragment.
        for ((entry, screen) in mapOf(R.drawable.ic_survey_icon to SurveyFragment::class.java, R.drawable.ic_survey to SurveyFragment::class.java,
                R.drawable.events to EventsListFragment::class.java, R.drawable.ic_socialcampaign to SocialCampaignListFragment::class.java,
                R.drawable.ic_alert to AlertScreenFragment::class.java)) {
            shell.selectItem(entry)
            assertEquals(screen, visible(start(Home_BaseActivity::class.java, nextStarted()).get())!!.javaClass)
        }
    }

    @Test fun surveyAlertShowsForAnOpenSurveyOnTheServer() {
        FlagService.set("el_zeus_surveys", "true")
        server.surveys.surveys += SurveyEndpoints.Survey("s1", "Pulse", true, null, emptyMap())
        val alert = shell().surveyAlert!!
        // An open survey on the server shows the alert once its request returns; the list is
        // cleared because the server object is shared.
        waitFor { alert.takeIf { it.visibility == View.VISIBLE } }
        server.surveys.surveys.clear()
    }

    @Test fun bottomBarFollowsTheScreenShownAgainWhenOneOverItCloses() {
        val shell = shell()
        val bar = shell.bottomNavigation!!
        AppPrefs.prefs.edit().putBoolean("isEnterpriseSearchMFEEnabled", true).apply()
        touch(shell.searchEditText!!)
        // The bar hides while a screen covers the current tab, and shows again with home checked
        // when that screen closes.
        assertEquals(View.GONE, bar.visibility)
        shell.cancelButton!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(bar.visibility == View.VISIBLE && bar.menu.findItem(R.id.menu_home).isChecked)
        shell.showFragment(BaseCommonFragment.titled("Reply"), "reply")
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, bar.visibility)
        shell.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(bar.visibility == View.VISIBLE && bar.menu.findItem(R.id.menu_home).isChecked)
    }

    @Test fun virtualAssistantIconArrivesOnceTheConfigurationNamesIt() {
        server.virtualAssistant = ServerReplacement.VirtualAssistant("<html>va</html>", "Ava", "app-1", "tenant-1")
        AppPrefs.prefs.edit().putBoolean("isVirtualAssistantEnabled", true).apply()
        shell()
        // The tenant id is cached only after the assistant config has loaded.
        waitFor { AppPrefs.primaryPrefs.getString("virtual_assistant_tenant_id", null) }
        val button = start(Home_BaseActivity::class.java).get().vaFloatingButton!!
        // A shell started after the config is cached gets the assistant icon as a bitmap at the
        // start of its button.
        waitFor { button.compoundDrawablesRelative[0] as? BitmapDrawable }
    }
}
