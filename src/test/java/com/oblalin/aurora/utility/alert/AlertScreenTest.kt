/*
 * Opens the alert creation screen the way a user does, through the home drawer, and drives its
 * compose UI by the text of semantics nodes via ComposeScreen. One test toggles the configuration
 * options, the link preview and the help sheet, checking AlertViewModel's state after each click.
 * The other checks which external services the distribution section offers for each pair of flags,
 * picks a Slack channel and a Teams channel, and checks the payload the server received and how a
 * failed send is shown.
 */
package com.oblalin.aurora.utility.alert

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.oblalin.aurora.commons.model.alert.AlertUiState
import com.oblalin.aurora.commons.model.alert.ExternalDistributionData
import androidx.lifecycle.ViewModelProvider
import app.MainApplication
import io.harness.cfsdk.FlagService
import com.oblalin.aurora.utility.alert.ui.screen.AlertScreenFragment
import com.oblalin.aurora.utility.alert.viewmodel.AlertDistributionViewModel
import com.oblalin.aurora.utility.alert.viewmodel.AlertViewModel
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import com.simpplr.backyard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs
import server.AlertEndpoints

@RunWith(RobolectricTestRunner::class)
class AlertScreenTest : ComposeScreen() {

    /**
     * Turns the creation flag back off and drops the linked accounts, so the next test starts
     * without them.
     */
    @After fun reset() {
        FlagService.set("mobile_custom_alert_creation_enabled", "false")
        server.alerts.accounts.clear()
    }

    /** Signs in, opens the drawer's Alerts entry as a user does, and returns the screen it opens. */
    private fun openFromDrawer(): AlertScreenFragment {
        // The flag and the site-alert permission are set before the home activity starts, so the
        // drawer is built with them.
        HomeShell.signIn()
        FlagService.set("mobile_custom_alert_creation_enabled", "true")
        AppPrefs.alertPrefs.edit().putBoolean("canManageSiteAlerts", true).apply()
        val home = HomeShell.start(Home_BaseActivity::class.java).get()
        // indexOfFirst gives -1 when there is no Alerts row, and the next line then fails on a
        // null view holder.
        val row = home.navigationAdapter!!.currentList.indexOfFirst { (it.item as? draweritems.MenuEntry)?.label == "Alerts" }
        home.drawerRecyclerView!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The click starts another activity, but Robolectric only records it, so its intent is
        // taken and started here.
        val screen = HomeShell.start(Home_BaseActivity::class.java, shadowOf(MainApplication.instance).nextStartedActivity).get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as AlertScreenFragment
        // The first child of the ComposeView is the view whose semantics tree the helpers read.
        root = (fragment.requireView() as ComposeView).getChildAt(0)
        settle()
        return fragment
    }

    @Test fun configSectionTogglesTipPreviewAndSheet() {
        // With this preference off the tip is hidden, so Learn more is absent below.
        AppPrefs.preferences.edit().putBoolean("int_alert_trans_temp_20251201", false).apply()
        val fragment = openFromDrawer()
        assertTrue(shown().containsAll(listOf("Message (required)", "Include recipient info", "Add a link", "User can dismiss", "Preview link")))
        assertFalse("Learn more" in shown())
        val vm = ViewModelProvider(fragment).get(AlertViewModel::class.java)
        listOf("Include recipient info", "Add a link", "User can dismiss").forEach { click(it) }
        // Each of the three clicks turns one option on, giving AlertUiState(true, true, true).
        assertEquals(AlertUiState(true, true, true), vm.uiState.value)
        assertTrue(checked("User can dismiss"))
        click("User can dismiss")
        assertFalse(vm.uiState.value.isDismissable)
        click("Preview link")
        assertTrue("Hide preview" in shown())
        click("Hide preview")
        assertTrue("Preview link" in shown())

        // The tip follows the flag when the section is drawn again.
        AppPrefs.preferences.edit().putBoolean("int_alert_trans_temp_20251201", true).apply()
        // Clicking Add a link again redraws the section, which now reads the preference as true
        // and offers Learn more.
        click("Add a link")
        click("Learn more")
        assertTrue(vm.showBottomSheet.value)
        assertTrue("Close" in shown())
        click("Close")
        assertFalse(vm.showBottomSheet.value)
        assertFalse("Close" in shown())
    }

    @Test fun distributionSectionForEachConnectedServiceAndTheAlertSent() {
        // Both service flags are on. The account ties the user to Slack id U1 and Teams id T1, and
        // the store holds one Slack channel and one team with one channel.
        val both = mapOf("isAlertsForSlackEnabled" to true, "isAlertsForMicrosoftTeamsEnabled" to true)
        fun flags(values: Map<String, Boolean>) = AppPrefs.preferences.edit().apply { values.forEach { putBoolean(it.key, it.value) } }.apply()
        flags(both)
        server.alerts.accounts[user.id] = AlertEndpoints.Accounts("U1", "T1")
        server.alerts.slackChannels += mapOf("id" to "c1", "name" to "general")
        server.alerts.teams += AlertEndpoints.Team("t1", "Ops", listOf(mapOf("id" to "ch1", "displayName" to "On call")))
        val fragment = openFromDrawer()
        val vm = ViewModelProvider(fragment).get(AlertDistributionViewModel::class.java)
        // Microsoft Teams appears only once the server's answers are in, so the test waits for it
        // before reading the section.
        until("Microsoft Teams")
        assertTrue(shown().containsAll(listOf("Also send this alert to", "Slack")))
        // The flags are read as the section is drawn: offered are the services connected with their flag on.
        for ((values, offered) in listOf(mapOf("isAlertsForMicrosoftTeamsEnabled" to false) to listOf("Slack"),
            mapOf("isAlertsForSlackEnabled" to false, "isAlertsForMicrosoftTeamsEnabled" to true) to listOf("Microsoft Teams"),
            mapOf("isAlertsForMicrosoftTeamsEnabled" to false) to listOf(), both to listOf("Slack", "Microsoft Teams"))) {
            flags(values)
            val chosen = vm.distribution.value
            // Swapping the distribution to an empty value and back makes the section draw again,
            // so the new flags are read while the earlier choice is kept.
            vm.distribution.value = ExternalDistributionData()
            settle()
            vm.distribution.value = chosen
            settle()
            assertEquals(offered, shown().filter { it == "Slack" || it == "Microsoft Teams" })
        }

        click("Slack")
        click("Post to a channel")
        until("general")
        click("general")
        assertTrue(checked("general"))
        click("Microsoft Teams")
        // Index 1 picks the second Post to a channel, the one under Microsoft Teams.
        click("Post to a channel", 1)
        until("Ops")
        click("Ops")
        until("On call")
        click("On call")
        // The first node with a SetText action is typed into as the message field.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Fire drill"))
        settle()
        click("Send alert")
        until("Alert sent")
        // The first good send is kept here, because the later sends add more records to the store.
        val sent = server.alerts.alerts.last()
        // A failed send (expired session) shows its error; the next good send starts with none.
        cache.SessionCache.accessToken = "expired"
        click("Send alert")
        until("HTTP 401 Unauthorized")
        // With the token cleared the third send succeeds, and the old error is no longer shown.
        cache.SessionCache.accessToken = null
        click("Send alert")
        until("Alert sent")
        assertFalse("HTTP 401 Unauthorized" in shown())
        assertEquals("Fire drill", sent["message"])
        // The payload carries c1 for Slack and t1 with ch1 for Teams, each marked as selected and
        // posted as a channel.
        assertEquals(mapOf("slack" to mapOf("isSlackSelected" to true, "isSlackPostAlertAsChannel" to true,
            "slackChannelId" to "c1"), "msTeams" to mapOf("isMsTeamsSelected" to true, "isMSTeamsPostAlertAsChannel" to true,
            "msTeamsTeamId" to "t1", "msTeamsChannelId" to "ch1")), sent["externalDistribution"])
    }
}
