/*
 * Checks the settings getters and setters of SharedStateHelper and AppSettings, which read and
 * write the same stores. Session values sit in the static fields of SessionCache. While the user
 * is logged in they are also written through DatabaseManager, so a read falls back to the database
 * after the cache is cleared. The login flag, the app type and the push flag live in one named
 * SharedPreferences file. Brand colour changes post RefreshEvents on AppBus. The @After method
 * resets the static state that would otherwise carry over to the next test.
 */
package app.prefs

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import app.MainApplication
import app.settings.AppSettings
import cache.SessionCache
import com.oblalin.aurora.commons.utils.FeatureFlags
import bus.AppBus
import database.DatabaseManager
import events.RefreshEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    private val app = MainApplication.instance
    /**
     * This SharedPreferences file holds the login flag, app_type and pushNotificationEnabled that
     * the code under test reads.
     */
    private val prefs = app.getSharedPreferences("NextPageTokenPopular", 0)

    @After fun forget() {
        // Sets every public static field of SessionCache to null through reflection, so cached
        // session values do not reach the next test.
        SessionCache::class.java.fields.forEach { it.set(null, null) }
        FeatureFlags.forceDarkThemeColors = false
    }

    /**
     * apply writes to disk later, but SharedPreferences updates its in-memory map at once, so the
     * next read sees the new login state.
     */
    private fun logIn(loggedIn: Boolean) = prefs.edit().putBoolean("setUserLoggedIn", loggedIn).apply()

    @Test fun sessionValuesAreKeptWhileLoggedInAndOnlyInMemoryWhenNot() {
        SharedStateHelper.setUserName("Ann")
        assertEquals("Ann", SharedStateHelper.getUserName())
        // While logged out, a value set lives only in SessionCache and the database stays empty,
        // so clearing the cache gives an empty string.
        assertNull(DatabaseManager.getInstance().get("userName"))
        SessionCache.userName = null
        assertEquals("", SharedStateHelper.getUserName())
        assertEquals("", AppSettings.getUserName())

        logIn(true)
        SharedStateHelper.setUserName("Bob")
        AppSettings.setSfUserId("sf-1")
        SessionCache.userName = null
        SessionCache.sfUserId = null
        // While logged in, the setters also write to the database, so both getters find the values
        // there after the cache fields are nulled.
        assertEquals("Bob", AppSettings.getUserName())
        assertEquals("sf-1", AppSettings.getSfUserId())
        // A people id that was never set reads as null, not as the empty string the name getter
        // returns.
        assertNull(SharedStateHelper.getPeopleId())
        logIn(false)
        // The name read back while logged in is still returned after logging out.
        assertEquals("Bob", SharedStateHelper.getUserName())
    }

    @Test fun emptyOrUnchangedValuesAreNotWritten() {
        logIn(true)
        SharedStateHelper.setFeedMode("timeline")
        DatabaseManager.getInstance().put("feedMode", "other")
        // Setting the value the cache already holds does nothing, and an empty value is never
        // written. So the database keeps the "other" put behind the cache's back, and the getter
        // still returns the cached value.
        SharedStateHelper.setFeedMode("timeline")
        SharedStateHelper.setFeedMode("")
        assertEquals("other", DatabaseManager.getInstance().get("feedMode"))
        assertEquals("timeline", SharedStateHelper.getFeedMode())
    }

    @Test fun brandColourIsNormalisedAndReadAsIntTintAndHex() {
        AppSettings.getInstance().setBrandColor("1a2b3c")
        // A colour given without '#' gets one; the tint is the same colour with alpha 0x33 in
        // front.
        assertEquals("#1a2b3c", AppSettings.getBrandColorString())
        assertEquals(Color.parseColor("#1a2b3c"), AppSettings.getBrandColor())
        assertEquals(Color.parseColor("#331a2b3c"), AppSettings.getBrandColorTint())
        // "#1a2b3" has only five hex digits, and the SharedStateHelper getters are then expected
        // to return colorPrimary instead.
        SharedStateHelper.getInstance().setBrandColor("#1a2b3")
        // Masking with 0xffffff drops the alpha byte, and %06x pads the remaining RGB to six
        // lowercase hex digits.
        val primary = String.format("#%06x", app.getColor(com.simpplr.backyard.R.color.colorPrimary) and 0xffffff)
        assertEquals(primary, SharedStateHelper.getBrandColorHex())
        assertEquals(Color.parseColor(primary), SharedStateHelper.getBrandColorRgb())
        assertEquals(Color.parseColor("#33" + primary.drop(1)), SharedStateHelper.getBrandColorInt())

        AppSettings.getInstance().setDarkPrimaryColor("123456")
        // With forceDarkThemeColors set, the string getter returns the dark primary colour instead
        // of the brand colour.
        FeatureFlags.forceDarkThemeColors = true
        assertEquals("#123456", AppSettings.getBrandColorString())
    }

    @Test fun brandColourChangeRefreshesTheScreens() {
        val events = mutableListOf<Any>()
        val subscription = AppBus.refresh().subject.subscribe { events += it }
        SharedStateHelper.getInstance().setBrandColor("aaaaaa")
        SharedStateHelper.getInstance().setBrandColor("bbbbbb")
        SharedStateHelper.getInstance().setBrandColor("#bbbbbb")
        SharedStateHelper.getInstance().setBrandColor("bbbbbb")
        AppSettings.getInstance().setBrandColor("cccccc")
        AppSettings.getInstance().setBrandColor("cccccc")
        ShadowLooper.idleMainLooper()
        subscription.dispose()
        // Only real changes post an event. "aaaaaa" and "bbbbbb" post one each, "#bbbbbb"
        // normalises to the stored value, and the repeated "bbbbbb" adds none. The first "cccccc"
        // posts the third event and its repeat adds none.
        assertEquals(3, events.size)
        assertTrue((events[1] as RefreshEvent).config)
    }

    @Test fun flagsAndCountersAreStoredAndReadBack() {
        // Before anything is stored, the two classes fall back to different defaults for the same
        // count.
        assertEquals(16, SharedStateHelper.getListingCount())
        assertEquals(32, AppSettings.getListingCount())
        SharedStateHelper.setListingCount(40)
        SharedStateHelper.setNotificationCount(3)
        AppSettings.setAlertCount(2)
        SharedStateHelper.setFeedOn(false)
        SharedStateHelper.setAppRunningStatus(1)
        SharedStateHelper.setCurrentUserTimeZone(-18000000L)
        AppSettings.setNeeSyncApi(true)
        assertEquals(40, AppSettings.getListingCount())
        assertEquals(3, AppSettings.getNotificationCount())
        assertEquals(2, SharedStateHelper.getAlertCount())
        assertFalse(AppSettings.isFeedOn())
        assertEquals(1, AppSettings.getAppRunningStatus())
        assertEquals(-18000000L, AppSettings.getCurrentUserTimeZone())
        // setNeeSyncApi(true) is expected to show up as AppPrefs.isSyncRunning().
        assertTrue(AppPrefs.isSyncRunning())
        SharedStateHelper.markAppTypeMobile()
        // markAppTypeMobile only changes the in-memory appType to 2; setAppType sets 1 and also
        // stores it under app_type.
        assertEquals(2, app.appType)
        AppSettings.setAppType()
        assertEquals(1, app.appType)
        assertEquals(1, prefs.getInt("app_type", 0))
    }

    @Test fun pushFlagFollowsTheSystemOnceABundleCodeIsKnown() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        SharedStateHelper.syncPushNotificationStatus()
        AppSettings.syncPushNotificationState()
        // Without a bundle code, syncing stores no true push flag even though the system allows
        // notifications.
        assertFalse(prefs.getBoolean("pushNotificationEnabled", false))
        SharedStateHelper.setBundleCode("b-1")
        SharedStateHelper.syncPushNotificationStatus()
        // Once a bundle code is set, the stored flag follows the system setting, in both
        // directions.
        assertTrue(prefs.getBoolean("pushNotificationEnabled", false))
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        AppSettings.syncPushNotificationState()
        assertFalse(prefs.getBoolean("pushNotificationEnabled", true))
    }
}
