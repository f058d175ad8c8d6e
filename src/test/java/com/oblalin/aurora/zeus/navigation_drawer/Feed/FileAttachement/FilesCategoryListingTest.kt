/*
 * Robolectric tests of the file picker screen. Each test signs in, starts FilesCategoryListing
 * with the extra that names the composer asking for files, and records everything posted on the
 * app bus's file-result and state subjects. Category rows appear according to preferences. A
 * category opens a two-tab list of the server's files, and back returns to the category rows. A
 * picked file, or a file chosen through the system chooser, becomes the activity result and is
 * posted with the composer's tag, after which the picker finishes.
 */
package com.oblalin.aurora.zeus.navigation_drawer.Feed.FileAttachement

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.MainApplication
import attachment.AttachmentFile
import attachment.AttachmentListFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.simpplr.backyard.R
import bus.AppBus
import events.StateChangeEvent
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.AppPrefs
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FilesCategoryListingTest {
    /**
     * Bus posts in the order they arrive. The tests use single(), so each expects exactly one
     * post.
     */
    private val events = ArrayList<Any>()
    private val subscriptions = ArrayList<Disposable>()

    /**
     * Disposing after each test keeps later posts out of a finished test's lists.
     */
    @After fun unsubscribe() = subscriptions.forEach { it.dispose() }

    /** The picker as a post composer (or, with question, a question composer) starts it. */
    private fun picker(question: Boolean = false): FilesCategoryListing {
        HomeShell.signIn()
        // Subscribes before the picker starts, so nothing it posts is missed.
        subscriptions += AppBus.fileResults().subject.subscribe { events += it }
        subscriptions += AppBus.state().subject.subscribe { events += it }
        val intent = Intent(MainApplication.instance, FilesCategoryListing::class.java)
            .putExtra(if (question) "write_question_file_select" else "write_post_file_select", true)
        return HomeShell.start(FilesCategoryListing::class.java, intent).get()
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private fun FilesCategoryListing.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The files a tab lists, once the server has answered. */
    private fun FilesCategoryListing.tab(index: Int): AttachmentListFragment {
        // The first idle lets the pager create its fragments. waitFor then polls until the tab has
        // its adapter, which comes from the server's reply. The last idle lets the rows be laid
        // out.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        val tab = pagerAdapter.fragments[index] as AttachmentListFragment
        waitFor { tab.listAdapter }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return tab
    }

    /**
     * File names in adapter order.
     */
    private fun AttachmentListFragment.names() = (0 until listAdapter!!.count).map { (listAdapter!!.getItem(it) as AttachmentFile).name }

    @Test fun categoriesFollowTheirSettings() {
        // With no source preferences set, only intranet files is offered, under the default
        // header.
        val plain = picker()
        assertEquals(listOf(true, false, false, false),
            listOf(R.id.intranetfiles, R.id.crmfiles, R.id.localfiles, R.id.gdrivefiles).map { plain.shown(it) })
        assertEquals("Attach files", plain.headerText.text)

        // commit writes at once, so a picker started afterwards reads these values. CRM, a
        // connected drive account and a storage option of box together show all four rows.
        AppPrefs.prefs.edit().putBoolean("iscrmenabled", true).putBoolean("connectedgoogleDriveAccount", true)
            .putString("fileStorageOption", "box").commit()
        val all = HomeShell.start(FilesCategoryListing::class.java).get()
        assertEquals(listOf(true, true, true, true),
            listOf(R.id.intranetfiles, R.id.crmfiles, R.id.localfiles, R.id.gdrivefiles).map { all.shown(it) })
        // With storage set to None, isLocalFilesEnabled alone still shows local files.
        AppPrefs.prefs.edit().putString("fileStorageOption", "None").putBoolean("isLocalFilesEnabled", true).commit()
        assertTrue(HomeShell.start(FilesCategoryListing::class.java).get().shown(R.id.localfiles))
    }

    @Test fun sourcesListAllAndOwnFilesAndBackReturnsToCategories() {
        val other = server.addUser("Bo Chen", null)
        // Two intranet files with different owners and one drive file, so the All and Owned by me
        // tabs list different files.
        server.files.add("intranet", HomeShell.user, "Plan.pdf", "${server.url}files/1")
        server.files.add("intranet", other, "Budget.xlsx", "${server.url}files/2")
        server.files.add("gdrive", HomeShell.user, "Notes.doc", "${server.url}files/3")
        val listing = picker()
        listing.findViewById<View>(R.id.intranetfiles).performClick()
        assertEquals("Intranet files", listing.headerText.text)
        assertTrue(listing.shown(R.id.tabslayout) && !listing.shown(R.id.filesCategories))
        assertEquals(listOf("All", "Owned by me"), (0..1).map { listing.tabLayout.getTabAt(it)!!.text })
        assertEquals(listOf("Plan.pdf", "Budget.xlsx"), listing.tab(0).names())
        listing.viewPager.currentItem = 1
        assertEquals(listOf("Plan.pdf"), listing.tab(1).names())

        // The header's back button returns to the category rows and posts a single changed
        // StateChangeEvent without finishing the picker.
        listing.findViewById<View>(R.id.backbutton_action).performClick()
        assertTrue(listing.shown(R.id.filesCategories) && !listing.shown(R.id.tabslayout))
        assertEquals("Attach files", listing.headerText.text)
        assertTrue((events.single() as StateChangeEvent).changed)
        assertTrue(!listing.isFinishing)

        listing.findViewById<View>(R.id.gdrivefiles).performClick()
        assertEquals(listOf("Notes.doc"), listing.tab(0).names())
        // From a source list, two back presses are needed before the picker finishes.
        listing.onBackPressed()
        listing.onBackPressed()
        assertTrue(listing.isFinishing)
    }

    @Test fun aFilePickedInATabGoesToThePostComposer() {
        server.files.add("crm", HomeShell.user, "Deal.pdf", "${server.url}files/4")
        AppPrefs.prefs.edit().putBoolean("iscrmenabled", true).commit()
        val listing = picker()
        listing.findViewById<View>(R.id.crmfiles).performClick()
        val tab = listing.tab(0)
        // Clicking the first row sets result code 232 with the file as JSON in fileresult. The
        // same result intent is posted with the post composer's tag, and the picker finishes.
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0)

        assertEquals(232, shadowOf(listing).resultCode)
        assertTrue(shadowOf(listing).resultIntent.getStringExtra("fileresult")!!.contains("\"name\":\"Deal.pdf\""))
        val (composer, data) = events.single() as Pair<*, *>
        assertEquals("write_post_file_select", composer)
        assertEquals(shadowOf(listing).resultIntent, data)
        assertTrue(listing.isFinishing)
    }

    @Test fun localFilesOpenTheChooserAndTheChosenFileGoesToTheQuestionComposer() {
        // Three apps answer a GET_CONTENT request for any type, so the chooser's choice among them
        // can be checked.
        val query = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        for (app in listOf("com.android.documentsui", "com.google.android.apps.photos", "com.example.files")) {
            shadowOf(MainApplication.instance.packageManager).addResolveInfoForIntent(query, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = app; name = "$app.Picker" }
            })
        }
        AppPrefs.prefs.edit().putBoolean("isLocalFilesEnabled", true).commit()
        val listing = picker(question = true)
        listing.findViewById<View>(R.id.localfiles).performClick()

        val started = shadowOf(listing).nextStartedActivityForResult
        // Local files are opened through a chooser with request code 240 and its own title.
        assertEquals(240, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals("Select a file from", started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser's main intent and its initial intents together offer only two of the three
        // apps, in this order; the photos app is left out.
        val offered = listOf(started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!) +
            started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertEquals(listOf("com.example.files", "com.android.documentsui"), offered.map { it.component!!.packageName })

        // A chosen document comes back as result 236 carrying its URI, is posted under the
        // ZeusFeedListing tag for the question composer, and the picker finishes.
        shadowOf(listing).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/7")))
        assertEquals(236, shadowOf(listing).resultCode)
        assertEquals("content://docs/7", shadowOf(listing).resultIntent.dataString)
        assertEquals("ZeusFeedListing", (events.single() as Pair<*, *>).first)
        assertTrue(listing.isFinishing)
    }

    @Test fun theNetworkBannerFollowsTheNetworkStatusAlone() {
        val listing = picker()
        // Changing the small photo URL must leave the banner hidden. Only the status bus posting
        // false shows the offline text.
        app.settings.AppSettings.setSmallPhotoUrl("https://example.invalid/new-photo.png")
        assertEquals(View.GONE, listing.offlineText.visibility)
        bus.StatusEventBus.getInstance().post(false)
        assertEquals("You are offline", listing.offlineText.text.toString())
    }
}
