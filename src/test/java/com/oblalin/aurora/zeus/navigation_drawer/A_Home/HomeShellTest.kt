/*
 * Robolectric tests of the home shell. Each test signs in through HomeShell against the server
 * replacement, then drives the shell's drawer, bottom bar, header icons, search, buttons and event
 * buses, and checks the screens, toasts and view states that follow. Feature flags, the shared
 * user's pending chats and the server's virtual assistant outlive a single test, so
 * resetServiceState puts them back after each one. Started activities are taken one at a time from
 * the application's shadow queue, so each check on a started intent consumes the intent started by
 * the step just before it.
 */
package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.MainApplication
import app.database.AppDatabase
import app.prefs.SharedStateHelper
import bus.ActionEventBus
import bus.StatusEventBus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.extensions.showScreen
import com.oblalin.aurora.feed.ui.feed_list.FeedListFragment
import com.oblalin.aurora.signin.SignInActivity
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.utility.app_promotion.ui.AppPromotionActivity
import com.oblalin.aurora.utility.va.VirtualAssistantActivity
import com.oblalin.aurora.utility.va.YellowAiChatActivity
import com.oblalin.aurora.zeus.help.HelpFeedbackActivity
import com.oblalin.aurora.zeus.home.fragment.HomeFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.drawerRows
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.home
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.chatNew.ChatNewHomeActivity
import com.oblalin.aurora.zeus.navigation_drawer.chats.ChatsHomeActivity
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFragment
import com.oblalin.aurora.zeus.notification.fragment.NotificationFragment
import com.oblalin.aurora.zeus.settings.SettingsActivity
import com.oblalin.aurora.zeus.utils.NavigationState
import com.simpplr.backyard.R
import bus.AppBus
import content.ContentListFragment
import events.AppEvent
import eventbus.RefreshEventBus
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import search.SearchFragment
import server.ServerReplacement
import sites.SitesFragment

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    /**
     * The application singleton; every activity these tests start is read back from its shadow's
     * queue.
     */
    private val app = MainApplication.instance

    /**
     * Runs after every test. It turns the three flags that some tests switch on back to false. It
     * empties the pending chats that the chat tests add to the user, which HomeShell shares lazily
     * across tests. It removes the server's virtual assistant so the next home screen finds none.
     */
    @After fun resetServiceState() {
        listOf("isChatAppEnabled", "mobile_custom_alert_creation_enabled", "el_zeus_surveys").forEach { FlagService.set(it, "false") }
        user.pendingChats.clear()
        server.virtualAssistant = null
    }

    /**
     * Pops the oldest queued activity intent. Where a test expects nothing to have been started,
     * it reads the shadow queue directly and asserts null instead.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Fakes the active network. It is always a Wi-Fi info with a CONNECTED detailed state; only
     * its State switches between CONNECTED and DISCONNECTED. The chat entries and the virtual
     * assistant button react to this: online starts their screen, offline gives the no-connection
     * toast.
     */
    private fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    /**
     * Follows the real start path: the intent that the launcher queued must name
     * Home_BaseActivity, and that same intent starts the shell.
     */
    @Test fun shellOpensWithAvatarDrawerAndBottomBar() {
        val launcher = HomeShell.signIn()
        assertEquals(Home_BaseActivity::class.java.name, launcher.component!!.className)
        val shell = start(Home_BaseActivity::class.java, launcher)
        val home = shell.get()
        // The navigation icon only becomes a LayerDrawable after asynchronous work, so waitFor
        // keeps idling the main looper until the cast succeeds.
        val icon = waitFor { home.findViewById<Toolbar>(R.id.toolbar).navigationIcon as? LayerDrawable }
        assertEquals(3, icon.numberOfLayers)
        // The default drawer when no flags or feature preferences are set: the profile row, three
        // entries, a divider, three actions and the version row.
        assertEquals(listOf("profile:Ann Lee", "Favorites", "Events", "Must reads", "DividerItem", "action:Settings",
            "action:Privacy policy", "action:Log out", "VersionItem"), drawerRows(home))
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(5, bar.menu.size())
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The start drawer can be swiped open, but the end drawer stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END))
        // Counts the image loader threads before the shell is destroyed, so dispatcher threads
        // left over from other tests do not change the result.
        HomeShell.closeReleasesAnImageLoader(shell)
    }

    /**
     * Each flag and preference set below adds a row to the drawer. The expected list fixes the
     * order of these rows. Events is missing because isEventOn is false. No polls row appears
     * while isPollsFeatureEnabledAdmin is false, even though the other polls switch is on.
     */
    @Test fun drawerListsTheEntriesItsFlagsAllow() {
        HomeShell.signIn()
        FlagService.set("isChatAppEnabled", "true")
        FlagService.set("mobile_custom_alert_creation_enabled", "true")
        FlagService.set("el_zeus_surveys", "true")
        AppPrefs.alertPrefs.edit().putBoolean("canManageSiteAlerts", true).apply()
        AppPrefs.prefs.edit().putBoolean("isNewsLetterEnabled", true).putBoolean("isQnAEnabled", true)
            .putBoolean("isQnaAllowed", true).putBoolean("isOnboardingEnable", true).putBoolean("isEventOn", false)
            .putBoolean("isPollsFeatureEnabledHarness", true).putBoolean("isPollsFeatureEnabledAdmin", false)
            .putBoolean("mobilePromotionEnabled", true).putBoolean("feedbackEnable", true).apply()
        SharedStateHelper.setEmployeeAdvocacyEnabled(false, true, false)
        // Started directly after the settings are written, so its drawer is built with them.
        val home = start(Home_BaseActivity::class.java).get()
        assertEquals(listOf("profile:Ann Lee", "Messages", "Favorites", "Questions", "Must reads", "Onboarding",
            "Social campaigns", "Newsletters", "Surveys", "Alerts", "DividerItem", "action:Share the app", "action:Settings",
            "action:Help and feedback", "action:Privacy policy", "action:Log out", "VersionItem"), drawerRows(home))
    }

    @Test fun drawerEntriesOpenTheirScreens() {
        // The profile row opens the detail screen with contentType SelfProfile.
        val home = home()
        home.profileItemClicked()
        nextStarted().let {
            assertEquals(DetailActivity_All::class.java.name, it.component!!.className)
            assertEquals("SelfProfile", it.getStringExtra("contentType"))
        }
        // selectItem picks a drawer entry by its icon resource. Events opens a second shell that
        // shows its title and hides the bottom bar.
        home.selectItem(R.drawable.ic_events)
        val events = start(Home_BaseActivity::class.java, nextStarted()).get()
        assertEquals("Events", events.findViewById<TextView>(R.id.screenTitle).text)
        assertEquals(View.GONE, events.bottomNavigation!!.visibility)

        // Online, the chat entry opens the chats screen. With chat_app_v3 set, the new chat icon
        // opens the new chat home instead.
        setOnline(true)
        home.selectItem(R.drawable.ic_chat_drawer)
        assertEquals(ChatsHomeActivity::class.java.name, nextStarted().component!!.className)
        AppPrefs.prefs.edit().putBoolean("chat_app_v3", true).apply()
        home.selectItem(R.drawable.ic_chat_drawer_new)
        assertEquals(ChatNewHomeActivity::class.java.name, nextStarted().component!!.className)
        // Offline, the chat entry starts nothing and only shows the no-connection toast.
        setOnline(false)
        home.selectItem(R.drawable.ic_chat_drawer)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    /**
     * itemClicked selects a drawer action by its label. Each action is checked against the screen
     * it starts.
     */
    @Test fun drawerActionsOpenTheirScreens() {
        val home = home()
        home.itemClicked("Share the app")
        assertEquals(AppPromotionActivity::class.java.name, nextStarted().component!!.className)
        home.itemClicked("Settings")
        assertEquals(SettingsActivity::class.java.name, nextStarted().component!!.className)
        home.itemClicked("Help and feedback")
        // Help and feedback is started for a result. Feeding RESULT_OK back to the shell makes it
        // show the thank-you toast.
        val help = shadowOf(home).nextStartedActivityForResult
        assertEquals(HelpFeedbackActivity::class.java.name, help.intent.component!!.className)
        shadowOf(home).receiveResult(help.intent, Activity.RESULT_OK, null)
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())

        // With no activity registered for https VIEW intents, Privacy policy only shows a toast.
        // Once a browser component is registered with that filter, the started intent carries the
        // privacy policy URL.
        home.itemClicked("Privacy policy")
        assertEquals("No app can open this", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("browser", "Browser"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("browser", "Browser"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        home.itemClicked("Privacy policy")
        assertEquals(app.getString(R.string.privacy_policy_url), nextStarted().dataString)
    }

    @Test fun logoutClearsTheSessionAndCachedTables() {
        val home = home()
        // Adds a People row so that the table being cleared on logout can be seen.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("INSERT INTO People(peopleId) VALUES ('p1')")
        // The negative button of the confirmation dialog must leave the session alone. The looper
        // is idled after each click so that work posted by the dialog runs before the checks.
        home.itemClicked("Log out")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(SharedStateHelper.isUserLoggedIn())
        // Confirming clears the login flag and the user name, empties the People table, starts
        // sign-in and finishes the shell.
        home.itemClicked("Log out")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SharedStateHelper.isUserLoggedIn())
        assertEquals("", SharedStateHelper.getUserName())
        AppDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM People").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
        assertEquals(SignInActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test fun bottomBarOpensTheTabsAndKeepsTheBadge() {
        val home = home()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The notification count is set before the loop, so the badge is already in place by the
        // time it is checked.
        SharedStateHelper.setNotificationCount(7)
        val tabs = mapOf(R.id.menu_feed to FeedListFragment::class.java, R.id.menu_sites to SitesFragment::class.java,
            R.id.menu_people to PeopleFragment::class.java, R.id.menu_notification to NotificationFragment::class.java,
            R.id.menu_home to HomeFragment::class.java)
        // Each tab must put its own fragment into the container and record its id in
        // NavigationState. The map ends on the home tab.
        for ((tab, screen) in tabs) {
            bar.selectedItemId = tab
            ShadowLooper.idleMainLooper()
            assertEquals(screen, home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
            assertEquals(tab, NavigationState.selectedItemId)
        }
        val badge = bar.getBadge(R.id.menu_notification)!!
        assertTrue(badge.isVisible)
        assertEquals(7, badge.number)
        // With the count at 0, the next tab change hides the same badge object.
        SharedStateHelper.setNotificationCount(0)
        bar.selectedItemId = R.id.menu_feed
        ShadowLooper.idleMainLooper()
        assertFalse(badge.isVisible)

        // With the feed tab left out, a content list shown while feed was the chosen tab checks no tab.
        SharedStateHelper.setFeedOn(false)
        // This shell is started after setFeedOn(false), so its bar has no feed item.
        // NavigationState is then pointed at that missing id before a content list is shown, and
        // the bar must stay visible.
        val noFeed = start(Home_BaseActivity::class.java).get()
        NavigationState.selectedItemId = R.id.menu_feed
        noFeed.showScreen(ContentListFragment())
        ShadowLooper.idleMainLooper()
        assertNull(noFeed.bottomNavigation!!.menu.findItem(R.id.menu_feed))
        assertEquals(View.VISIBLE, noFeed.bottomNavigation!!.visibility)
    }

    @Test fun searchOpensAndCloses() {
        val home = home()
        val field = home.findViewById<View>(R.id.searchEditTextPeopleTab)
        // A tap is sent as a down event followed by an up event at the same point. This opens the
        // search fragment and shows the cancel button.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is SearchFragment)
        assertEquals(View.VISIBLE, home.searchCancelButton!!.visibility)
        // Cancel removes every search fragment and sets the button to INVISIBLE, not GONE.
        home.searchCancelButton!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(home.supportFragmentManager.fragments.none { it is SearchFragment })
        assertEquals(View.INVISIBLE, home.searchCancelButton!!.visibility)
    }

    /**
     * A bare screen that records, in order, every header view id the shell forwards to it.
     */
    class HeaderActions : BaseCommonFragment() {
        val received = mutableListOf<Int>()

        override fun onHeaderAction(viewId: Int) {
            received += viewId
        }
    }

    @Test fun headerIconsActOnTheShownScreen() {
        val home = home()
        val screen = HeaderActions().apply { arguments = android.os.Bundle() }
        home.showScreen(screen)
        ShadowLooper.idleMainLooper()
        // With the newsletter options on, the sort icon replaces search. Sort and create-alert
        // clicks reach the shown screen in the order they were clicked.
        home.showNewsletterOptions(true, true)
        assertEquals(View.GONE, home.findViewById<View>(R.id.search).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.sort).visibility)
        home.findViewById<View>(R.id.sort).performClick()
        home.findViewById<View>(R.id.imgCreateAlert).performClick()
        assertEquals(listOf(R.id.sort, R.id.imgCreateAlert), screen.received)
        // Filter does not go to the screen; it opens the end drawer. settle runs the open
        // animation until it is done.
        home.findViewById<View>(R.id.filter).performClick()
        HomeShell.settle(home.drawerLayout!!)
        assertTrue(home.drawerLayout!!.isDrawerOpen(GravityCompat.END))
    }

    @Test fun drawerOpensFromTheToolbar() {
        val home = home()
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        // Waits for the icon so the toolbar's navigation button exists. That button is found as
        // the toolbar's first ImageButton child.
        waitFor { toolbar.navigationIcon as? LayerDrawable }
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        HomeShell.settle(home.drawerLayout!!)
        assertTrue(home.drawerLayout!!.isDrawerOpen(GravityCompat.START))
    }

    @Test fun virtualAssistantButtonShowsOnHomeAndOpensItsScreenOrTheOfflineError() {
        // Without an assistant from the server, the button stays hidden.
        assertEquals(View.GONE, home().virtualAssistantButton!!.visibility)
        server.virtualAssistant = ServerReplacement.VirtualAssistant("<html>va</html>", "Ava", "app-1", "tenant-1")
        AppPrefs.prefs.edit().putBoolean("isVirtualAssistantEnabled", true).apply()
        val home = home()
        // The assistant's name and HTML are saved to primary preferences once the server has
        // answered, so waiting on the name means the data has arrived.
        waitFor { AppPrefs.primaryPrefs.getString("virtual_assistant_name", null) }
        assertEquals("<html>va</html>", AppPrefs.primaryPrefs.getString("virtual_assistant_html", null))
        val button = home.virtualAssistantButton!!
        assertEquals(View.VISIBLE, button.visibility)
        // The button shows only while the home tab is selected.
        home.bottomNavigation!!.selectedItemId = R.id.menu_people
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, button.visibility)
        home.bottomNavigation!!.selectedItemId = R.id.menu_home
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, button.visibility)
        // Online, a click opens the virtual assistant screen, and with isYellowAiEnabled set it
        // opens the other chat activity. Offline, a click only shows the no-connection toast.
        setOnline(true)
        button.performClick()
        assertEquals(VirtualAssistantActivity::class.java.name, nextStarted().component!!.className)
        AppPrefs.prefs.edit().putBoolean("isYellowAiEnabled", true).apply()
        button.performClick()
        assertEquals(YellowAiChatActivity::class.java.name, nextStarted().component!!.className)
        setOnline(false)
        button.performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test fun pendingChatsCountIsCapped() {
        FlagService.set("isChatAppEnabled", "true")
        // 150 pending chats are shown as 99+. After the list is replaced with 42 and refreshChats
        // is called, the badge shows 42. The ids chat-0 to chat-41 can be used again because the
        // list was cleared first.
        repeat(150) { server.addPendingChat(user, "chat-$it") }
        val home = home()
        val count = home.findViewById<TextView>(R.id.pendingChatsCountTextView)
        waitFor { count.text.takeIf { it == "99+" } }
        assertEquals(View.VISIBLE, home.pendingChatsParent!!.visibility)
        user.pendingChats.clear()
        repeat(42) { server.addPendingChat(user, "chat-$it") }
        home.chatsViewModel!!.refreshChats()
        waitFor { count.text.takeIf { it == "42" } }
    }

    @Test fun surveyAlertShowsUnlessTheSurveyScreenIsShown() {
        FlagService.set("el_zeus_surveys", "true")
        // A row in survey_alert_popup makes the alert visible as soon as the shell opens.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("INSERT INTO survey_alert_popup(id) VALUES (1)")
        val home = home()
        val alert = home.findViewById<View>(R.id.surveyAlert)
        assertEquals(View.VISIBLE, alert.visibility)
        // While the survey screen is shown, updateSurveyAlert(false) hides the alert. The row is
        // then deleted so later shells start without it.
        home.showScreen(SurveyFragment())
        ShadowLooper.idleMainLooper()
        home.updateSurveyAlert(false)
        assertEquals(View.GONE, alert.visibility)
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM survey_alert_popup")
    }

    @Test fun snackbarShowsPendingAlertsAndOpensThem() {
        val home = home()
        val snackbar = home.findViewById<View>(R.id.snackbarTextView)
        // Any object posted on the action bus makes the shell check the alert count. At 0 the
        // snackbar stays hidden; at 2 it is shown.
        ActionEventBus.getInstance().post(Any())
        assertEquals(View.GONE, snackbar.visibility)
        SharedStateHelper.setAlertCount(2)
        ActionEventBus.getInstance().post(Any())
        assertEquals(View.VISIBLE, snackbar.visibility)
        // Clicking the snackbar starts a screen whose Openitempos equals the alert drawer icon,
        // and hides the snackbar again.
        snackbar.performClick()
        assertEquals(AppBus.drawerIcon("alert"), nextStarted().getIntExtra("Openitempos", 0))
        assertEquals(View.GONE, snackbar.visibility)
    }

    @Test fun busEventsReachTheShell() {
        FlagService.set("isChatAppEnabled", "true")
        val home = home()
        val offline = home.findViewById<TextView>(R.id.textViewOfflineText)
        // Status bus posts drive the banner text and isOnline. The back-online banner is hidden
        // after two seconds of looper time.
        StatusEventBus.getInstance().post(false)
        assertEquals("You are offline", offline.text)
        assertFalse(home.isOnline)
        StatusEventBus.getInstance().post(true)
        assertEquals("You are back online", offline.text)
        assertTrue(home.isOnline)
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, offline.visibility)

        // Two brand colors are posted; the checked tab icon tint must follow the last one.
        SharedStateHelper.getInstance().setBrandColor("bb0000")
        SharedStateHelper.getInstance().setBrandColor("aa0000")
        ShadowLooper.idleMainLooper()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(android.graphics.Color.parseColor("#aa0000"),
            bar.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))

        server.addPendingChat(user, "chat-new")
        // An AppEvent with code 6 on the refresh bus makes the shell fetch pending chats again, so
        // the newly added chat shows as 1.
        RefreshEventBus.getInstance().post(AppEvent(6))
        waitFor { home.pendingChatsCountText!!.text.takeIf { it == "1" } }
    }

    @Test fun backClosesThePeopleFilterFirstAndOnlyHomeUnlocksTheDrawer() {
        val home = home()
        home.findViewById<View>(R.id.filter).performClick()
        HomeShell.settle(home.drawerLayout!!)
        assertTrue(home.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        // Back closes the open end drawer first and does not finish the shell.
        home.onBackPressed()
        HomeShell.settle(home.drawerLayout!!)
        assertFalse(home.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        assertFalse(home.isFinishing)
        // The search detail screen keeps its start drawer locked closed while still showing the
        // bottom bar.
        val search = start(SearchDetailBase_Activity::class.java).get()
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, search.drawerLayout!!.getDrawerLockMode(GravityCompat.START))
        assertEquals(View.VISIBLE, search.bottomNavigation!!.visibility)
        home.lockDrawer()
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, home.drawerLayout!!.getDrawerLockMode(GravityCompat.START))
    }
}
