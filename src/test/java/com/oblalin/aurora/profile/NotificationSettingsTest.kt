/*
 * Drives the Compose notification settings screen inside SettingsActivity, opened from the home
 * drawer, against settings the test server holds for the signed-in user. A toggled switch is
 * recorded in ProfileNotificationViewModel.alerts, and the Save action shows in the top bar while
 * there are changes. Saving reports the result in a toast. The global isActionInProgress flag
 * disables the action, and a failed save leaves an error on the view model.
 */
package com.oblalin.aurora.profile

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import app.MainApplication
import com.oblalin.aurora.profile.ui.screens.notification.isActionInProgress
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import com.oblalin.aurora.utility.alert.ComposeScreen
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.NotificationSetting

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest : ComposeScreen() {
    /** Opens the drawer's Settings entry as a user does; the settings come from the server. */
    private fun openSettings(): SettingsActivity {
        HomeShell.home().itemClicked("Settings")
        // The drawer click only records an intent, so the activity is started from the next
        // recorded one.
        val settings = HomeShell.start(SettingsActivity::class.java, shadowOf(MainApplication.instance).nextStartedActivity).get()
        // Points ComposeScreen's lookups at the Compose view, the first child of the content
        // frame's first child.
        root = (settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        // Waits until the server's settings have loaded and the first row is shown.
        until("Mentions")
        return settings
    }

    @Test fun settingsListEditsAndTheSaveActionInTheTopBar() {
        // Ids run n0, n1, n2 in list order, and each row is stored as a map the server returns for
        // this user.
        server.alerts.notificationSettings[user.id] = listOf("Mentions" to true, "Likes" to false, "Alerts" to true)
            .mapIndexed { i, (title, on) -> mapOf("id" to "n$i", "title" to title, "enabled" to on) }
        val settings = openSettings()
        assertEquals(listOf("Settings", "Notifications", "Mentions", "Likes", "Alerts"), shown())
        val vm = ViewModelProvider(settings).get(ProfileNotificationViewModel::class.java)

        click("Likes")
        assertTrue(checked("Likes"))
        // Only the changed setting is held as pending, with its new value.
        assertEquals(listOf(NotificationSetting("n1", "Likes", true)), vm.alerts.value)
        assertTrue("Save" in shown())
        // The flag is global, so it is reset before saving and after checking that Save is
        // disabled.
        isActionInProgress.value = true
        settle()
        assertTrue(SemanticsProperties.Disabled in node("Save").config)
        isActionInProgress.value = false
        settle()
        click("Save")
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals("Notification settings saved", ShadowToast.getTextOfLatestToast())
        settle()
        assertFalse("Save" in shown())

        openSettings()
        // Reopening loads from the server again, so the saved Likes value shows it was stored
        // there.
        assertTrue(checked("Likes"))
        assertTrue(checked("Mentions"))
    }

    @Test fun aSaveAfterAFailedOneShowsTheSavedMessage() {
        val stored = listOf("Mentions", "Likes").mapIndexed { i, title -> mapOf("id" to "n$i", "title" to title, "enabled" to false) }
        server.alerts.notificationSettings[user.id] = stored
        val vm = ViewModelProvider(openSettings()).get(ProfileNotificationViewModel::class.java)
        click("Likes")
        // With the server holding only one of the two settings, the save fails and the view model
        // records an error.
        server.alerts.notificationSettings[user.id] = stored.take(1)
        click("Save")
        waitFor { vm.error.value }
        // The full list is restored, so the retry succeeds and the toast shows the saved message,
        // not the earlier failure.
        server.alerts.notificationSettings[user.id] = stored
        click("Save")
        assertEquals("Notification settings saved", waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
