/*
 * Tests the social campaign screens under Robolectric against HomeShell's fake server: connecting
 * an account in a WebView, editing share text, campaign details and the drawer's campaign list.
 * The connect tests never load pages in the WebView. Instead, they read the URL the WebView was
 * asked to load, fetch the server's login form over HTTP and post it to get a redirect. They then
 * hand that redirect URL to the screen's WebViewClient and check the result intent, the stored
 * token and the ConnectionEvents collected from AppBus. The subscription is made when the test
 * instance is built and disposed in @After, together with resetting the campaigns and alert count
 * that some tests change.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.MainApplication
import app.prefs.SharedStateHelper
import bus.StatusEventBus
import com.oblalin.aurora.commons.model.home.model.app_tiles.ConnectData
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import com.oblalin.aurora.zeus.utils.UrlConstants
import com.simpplr.backyard.R
import bus.AppBus
import events.ConnectionEvent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SocialCampaignTest {
    private val app = MainApplication.instance
    private val events = mutableListOf<ConnectionEvent>()
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty events list;
     * the cast fails on any event that is not a ConnectionEvent.
     */
    private val subscription = AppBus.connections().subject.subscribe { events += it as ConnectionEvent }

    @Before fun signIn() {
        HomeShell.signIn()
    }

    @After fun reset() {
        // Disposing stops this instance from collecting events after its test ends; the campaigns
        // and the alert count live in shared state and are reset for the next test.
        subscription.dispose()
        server.social.campaigns.clear()
        SharedStateHelper.setAlertCount(0)
    }

    private fun connect(shareTo: String, vararg extras: Pair<String, Any?>): ConnectAccountsActivity {
        // shareTo names the app to connect. Each extra picks a putExtra overload by its value
        // type, and a value that is neither Boolean nor ConnectData must be a non-null String, or
        // the cast fails.
        val intent = Intent(app, ConnectAccountsActivity::class.java).putExtra("shareTo", shareTo)
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else if (value is ConnectData) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return start(ConnectAccountsActivity::class.java, intent).get()
    }

    /**
     * The URL stays null until the activity calls loadUrl, so this returns the first non-empty
     * one, which is the login or share page.
     */
    private fun loadedUrl(activity: ConnectAccountsActivity) = waitFor { shadowOf(activity.webView).lastLoadedUrl?.takeIf { it.isNotEmpty() } }

    /** Signs in on the server's login page: its form answers a redirect to the callback. */
    private fun signInOn(loginUrl: String): String {
        // The page's fields carry the app and state that the activity put in the login URL;
        // posting them back signs in on the fake form.
        val page = URL(loginUrl).readText()
        // Expects name before value, both in double quotes; the !! fails the test when a field is
        // missing.
        val field = { name: String -> Regex("name=\"$name\" value=\"([^\"]*)\"").find(page)!!.groupValues[1] }
        val post = URL(server.url + "v1/social/login").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302's Location (the callback URL) can be returned and
        // passed to the activity instead of being fetched.
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("app=${field("app")}&state=${field("state")}".toByteArray()) }
        assertEquals(302, post.responseCode)
        return post.getHeaderField("Location")
    }

    private fun open(activity: ConnectAccountsActivity, url: String): Boolean {
        val webView: WebView = activity.webView
        // Calls the String overload on the activity's client; true means the activity took the URL
        // over, and false lets the WebView load it.
        @Suppress("DEPRECATION")
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
    }

    /**
     * Waits until the activity has called finish, then returns its shadow so the result code and
     * intent can be read.
     */
    private fun finished(activity: Activity) = waitFor { activity.takeIf { it.isFinishing } }.let { shadowOf(it) }

    @Test fun connectsABuiltInAppThroughItsLoginPage() {
        val activity = connect("twitter")
        val login = loadedUrl(activity)
        // The state parameter is the activity's startTime, which the form later posts back.
        assertTrue(login.startsWith(server.url + "v1/social/login?app=twitter&state=${activity.startTime}"))
        // The WebView stays hidden until onPageFinished, which the test calls by hand because no
        // page really loads.
        assertEquals(View.GONE, activity.webView.visibility)
        assertFalse(open(activity, login))
        shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, login)
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(View.GONE, activity.twitterLayout.visibility)
        // The callback URL is taken over and ends the screen with RESULT_OK, one connected event
        // and a twitter token stored under the user's id; single fails if any other number of
        // events arrived.
        assertTrue(open(activity, signInOn(login)))
        val result = finished(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(events.single().connected)
        assertTrue(server.social.tokens[user.id]!!.containsKey("twitter"))
    }

    @Test fun linkedinAlsoGetsItsAccessToken() {
        // Cleared first, so the wait below can pass only when connecting sets the flag again.
        SharedStateHelper.setHasConnectedLinkedinAccount(false)
        val activity = connect("linkedin")
        open(activity, signInOn(loadedUrl(activity)))
        assertEquals(Activity.RESULT_OK, finished(activity).resultCode)
        // The flag lives in the NextPageTokenPopular preferences file.
        waitFor { app.getSharedPreferences("NextPageTokenPopular", 0).getBoolean("hasConnectedLinkedinAccount", false).takeIf { it } }
    }

    @Test fun customConnectorLoadsTheUrlTheServerGives() {
        // The connector must be registered on the server before a login URL is issued for it.
        server.social.connectors += "crm"
        val activity = connect("crm", "is_custom" to true, "connector_data" to ConnectData("crm", null))
        val login = loadedUrl(activity)
        // A custom connector sends state=undefined instead of the start time.
        assertTrue(login.endsWith("app=crm&state=undefined"))
        open(activity, signInOn(login))
        assertEquals(Activity.RESULT_OK, finished(activity).resultCode)

        // wiki is not registered, so the screen finishes with the generic error description.
        val unknown = connect("crm", "is_custom" to true, "connector_data" to ConnectData("wiki", null))
        assertEquals("Something went wrong", finished(unknown).resultIntent.getStringExtra("error_desc"))
    }

    @Test fun facebookLoadsItsShareDialog() {
        SharedStateHelper.setFacebookAppId("4242")
        val activity = connect("facebook", "shareUrl" to "href=https://intranet.example/a b")
        assertEquals(UrlConstants.facebookConnect + "4242&display=popup&href=https://intranet.example/a%20b", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test fun callbackErrorsAndStateEndTheScreenWithAnError() {
        val callback = server.url + "v1/account/oauth/callback/mobile/"
        val failed = connect("slack")
        // An error callback copies error_code and error_desc into the result and posts the
        // description as the event's errorMessage.
        open(failed, callback + "slack?error_code=denied&error_desc=Access%20denied")
        finished(failed).resultIntent.let {
            assertEquals("denied", it.getStringExtra("error_code"))
            assertEquals("Access denied", it.getStringExtra("error_desc"))
        }
        assertEquals("Access denied", events.last().errorMessage)

        val dropbox = connect("dropbox")
        // For dropbox, mo004 with a description gives an empty error_code, while mo004 alone is
        // returned unchanged.
        open(dropbox, callback + "dropbox?error_code=mo004&error_desc=Integration%20failed.%20Please%20try%20again")
        assertEquals("", finished(dropbox).resultIntent.getStringExtra("error_code"))
        val dropboxNoDescription = connect("dropbox")
        open(dropboxNoDescription, callback + "dropbox?error_code=mo004")
        assertEquals("mo004", finished(dropboxNoDescription).resultIntent.getStringExtra("error_code"))

        val noDescription = connect("box")
        // A code with no description ends with result code 0 (RESULT_CANCELED) and an empty
        // errorMessage.
        open(noDescription, callback + "box?error_code=denied")
        assertEquals(0, finished(noDescription).resultCode)
        assertEquals("", events.last().errorMessage)

        val otherState = connect("box")
        // A callback with only a state ends with an empty error_code, and none of the events
        // collected so far reported a connection.
        open(otherState, callback + "box?state=1")
        assertEquals("", finished(otherState).resultIntent.getStringExtra("error_code"))
        assertFalse(events.any { it.connected })

        val back = connect("box")
        // Back sets isBackPress to Yes in the result.
        back.onBackPressed()
        assertEquals("Yes", finished(back).resultIntent.getStringExtra("isBackPress"))
    }

    @Test fun offlineBannerShowsAndHides() {
        val activity = connect("box")
        // Posting false shows the banner and posting true changes its text; the banner is hidden
        // within two seconds of looper time.
        StatusEventBus.getInstance().post(false)
        assertEquals(View.VISIBLE, activity.offlineText.visibility)
        assertEquals("You are offline", activity.offlineText.text)
        StatusEventBus.getInstance().post(true)
        assertEquals("You are back online", activity.offlineText.text)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.offlineText.visibility)
    }

    private fun editText(text: String, twitter: Boolean) = start(ShareCampaignEditTextActivity::class.java,
        Intent(app, ShareCampaignEditTextActivity::class.java).putExtra("descriptiontext", text).putExtra("isTwitterSelected", twitter)).get()

    @Test fun shareTextIsEditedWithinTwittersLimitAndReturned() {
        // 250 characters leave 8 of twitter's 258, so only 8 of the 20 appended characters are
        // kept and the counter reaches 0.
        val activity = editText("a".repeat(250), true)
        val edit = activity.findViewById<EditText>(R.id.editText_campaign_description)
        assertEquals("8 characters left", activity.charCountText.text)
        edit.text.append("b".repeat(20))
        assertEquals(258, edit.text.length)
        assertEquals("0 characters left", activity.charCountText.text)
        activity.findViewById<View>(R.id.textViewCampaignTextSave).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("a".repeat(250) + "b".repeat(8), shadowOf(activity).resultIntent.getStringExtra("descriptiontext"))

        // Without twitter there is no counter and no cap; back finishes with RESULT_CANCELED and
        // no result intent.
        val other = editText("Hello", false)
        assertEquals(View.GONE, other.charCountText.visibility)
        other.findViewById<EditText>(R.id.editText_campaign_description).text.append("c".repeat(300))
        other.findViewById<View>(R.id.back_arrow).performClick()
        assertTrue(other.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
        assertNull(shadowOf(other).resultIntent)
    }

    /**
     * sharedData is the campaign as a JSON string, the same extra the list row passes when tapped.
     */
    private fun info(json: String) = start(InfoCampaignActivity::class.java,
        Intent(app, InfoCampaignActivity::class.java).putExtra("sharedData", json)).get()

    @Test fun campaignDetailsShowTheCampaignAndTheAlertsSnackbar() {
        // A non-zero alert count shows the snackbar; tapping it starts an activity whose
        // Openitempos is the alert drawer icon.
        SharedStateHelper.setAlertCount(2)
        val activity = info("""{"urlPreview":{"title":"Spring launch"},"recipient":"Audience","audience":{"displayName":"Sales"},
            "author":{"name":"Ann Lee"},"createdAt":"2024-05-01T10:00:00Z"}""")
        // The header is urlPreview.title, the audience is its displayName when recipient is
        // Audience, and createdAt is shown as a date.
        assertEquals("Spring launch", activity.headerText.text)
        assertEquals("Sales", activity.audienceText.text)
        assertEquals("Ann Lee", activity.authorText.text)
        assertEquals("May 1, 2024", activity.dateText.text)
        assertEquals(View.VISIBLE, activity.snackbarText.visibility)
        activity.snackbarText.performClick()
        assertEquals(AppBus.drawerIcon("alert"), shadowOf(app).nextStartedActivity.getIntExtra("Openitempos", 0))

        SharedStateHelper.setAlertCount(0)
        // everyone and site map to fixed audience texts; a missing title leaves the header empty,
        // and an unparseable createdAt does not stop the screen opening.
        assertEquals("Everyone in the organization", info("""{"recipient":"everyone"}""").audienceText.text)
        val site = info("""{"recipient":"site","createdAt":"soon"}""")
        assertEquals("Site members", site.audienceText.text)
        assertEquals("", site.headerText.text)
        assertEquals(View.GONE, site.snackbarText.visibility)
    }

    @Test fun drawerEntryListsTheCampaignsAndOpensTheirScreens() {
        server.social.campaigns += mapOf("urlPreview" to mapOf("title" to "Spring launch", "url" to "https://intranet.example/spring"),
            "description" to "Our spring launch", "network" to "twitter", "recipient" to "everyone")
        val home = HomeShell.home()
        // Selecting the drawer entry records an intent for a new home activity, which the test
        // starts itself.
        home.selectItem(R.drawable.ic_socialcampaign)
        val shell = start(Home_BaseActivity::class.java, shadowOf(app).nextStartedActivity).get()
        val list = shell.findViewById<LinearLayout>(R.id.campaign_list)
        // The first campaign's row is child 1 of the list.
        val row = waitFor { list.getChildAt(1) }
        assertEquals("Spring launch", row.findViewById<TextView>(R.id.campaign_title).text)

        row.performClick()
        // Tapping the row starts the details screen with the campaign's JSON.
        val details = info(shadowOf(app).nextStartedActivity.getStringExtra("sharedData")!!)
        assertEquals("Spring launch", details.headerText.text)

        row.findViewById<Button>(R.id.campaign_connect).performClick()
        // The connect button passes the campaign's network as shareTo.
        assertEquals("twitter", shadowOf(app).nextStartedActivity.getStringExtra("shareTo"))

        row.findViewById<View>(R.id.campaign_share).performClick()
        // Sharing starts the text editor for a result, with the description and a twitter flag
        // taken from the network; the returned text replaces the row's text.
        val share = shadowOf(shell).nextStartedActivityForResult
        assertEquals("Our spring launch", share.intent.getStringExtra("descriptiontext"))
        assertTrue(share.intent.getBooleanExtra("isTwitterSelected", false))
        shadowOf(shell).receiveResult(share.intent, Activity.RESULT_OK, Intent().putExtra("descriptiontext", "Edited"))
        assertEquals("Edited", row.findViewById<TextView>(R.id.campaign_text).text)
    }
}
