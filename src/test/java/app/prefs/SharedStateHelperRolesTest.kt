/*
 * Checks the separate roles SharedStateHelper takes depending on its constructor arguments, often
 * an int role number followed by the objects that role works on. Each test builds one instance for
 * one role and drives it through that role's methods: a toString builder, a resource lookup by
 * name, a cached availability check, crash-report and marker-file handling over a FileStore,
 * installation persistence for a FirebaseApp, Jsoup node visitors, a per-thread map and stack
 * adapter, merging of search results, and a few factories and listener registrations. The crash
 * tests share crashController, which fills a fresh FileStore with one file of each kind.
 */
package app.prefs

import android.content.pm.PackageInfo
import app.MainApplication
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.appupdate.internal.zzaf
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.encoders.proto.Protobuf
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.remoteconfig.ConfigUpdateListener
import config.ConfigListenerRegistry
import encoding.ProtobufTag
import files.FileStore
import installation.InstallationEntry
import org.jsoup.Jsoup
import org.jsoup.select.NodeTraversor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import peoplesearch.PeopleSearchResponse
import peoplesearch.SearchItem
import reports.CrashReportController
import reports.ReportRequest
import reports.ReportSettings
import reports.ReportWorker
import searchresults.SearchState
import sitesearch.SiteItem
import sitesearch.SiteSearchResponse
import sqlite.DatabaseDeleter
import sqlite.DatabaseHandle
import support.ContextModule
import support.UpdateClient
import support.UpdateSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedStateHelperRolesTest {
    private val app = MainApplication.instance

    @Test fun toStringListsTheOwnerAndItsEntries() {
        val helper = SharedStateHelper(SearchState())
        // The output starts with the owner's simple class name and lists the entries in insertion
        // order; a null value prints as "null".
        assertEquals("SearchState{}", helper.toString())
        helper.appendKeyValue(3, "count")
        helper.appendKeyValue(null, "name")
        assertEquals("SearchState{count=3, name=null}", helper.toString())
    }

    @Test fun stringResourcesAreFoundByName() {
        val helper = SharedStateHelper(app as android.content.Context)
        assertEquals(app.getString(com.simpplr.backyard.R.string.app_name), helper.getStringResourceByName("app_name"))
        // An unknown name gives null instead of throwing Resources.NotFoundException.
        assertNull(helper.getStringResourceByName("no_such_string"))
    }

    /**
     * Results are cached per required version. With no package, 100 gives 1, and after installing
     * version 200, 100 still gives the cached 1. 300 gives 2 because 200 is too low, and 150 gives
     * 0. After the package is deleted, 120 still gives 0, since the success at the higher 150
     * covers it.
     */
    @Test fun availabilityIsCachedPerVersionAndAHigherSuccessCovers() {
        val helper = SharedStateHelper()
        fun client(version: Int) = object : ApiClient { override fun getMinApkVersion() = version }
        assertEquals(1, helper.resolveAvailabilityCode(app, client(100)))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; longVersionCode = 200 })
        assertEquals(1, helper.resolveAvailabilityCode(app, client(100)))
        assertEquals(2, helper.resolveAvailabilityCode(app, client(300)))
        assertEquals(0, helper.resolveAvailabilityCode(app, client(150)))
        shadowOf(app.packageManager).deletePackage("com.google.android.gms")
        assertEquals(0, helper.resolveAvailabilityCode(app, client(120)))
    }

    private fun crashController(): CrashReportController {
        // The base directory gets a session file and an unrelated file, and the queue and native
        // directories get one report each. The worker runs each task inline, so work is finished
        // when the call returns.
        val store = FileStore(File(app.filesDir, "crash"))
        File(store.baseDir, "old.session").createNewFile()
        File(store.baseDir, "keep.txt").createNewFile()
        File(store.queueDir, "s1_report").createNewFile()
        File(store.nativeDir, "s2_report").createNewFile()
        return CrashReportController(store, ReportWorker { it.run() })
    }

    @Test fun cachedCrashReportsAreDeletedOrSentAsTheUserChose() {
        val declined = crashController()
        val deleted = SharedStateHelper(0, null, declined).then(false)
        assertTrue(deleted.isSuccessful && declined.reportsHandled.task.isComplete)
        // Declining deletes the session file and all queued and native reports, but keeps other
        // files and the report directories themselves.
        assertEquals(listOf("keep.txt", "native-reports", "priority-reports", "reports"), declined.files.baseDir.list()!!.sorted())
        assertTrue(declined.files.queueDir.list()!!.isEmpty() && declined.files.nativeDir.list()!!.isEmpty())

        val allowed = crashController()
        val settings = TaskCompletionSource<Any>()
        val sending = SharedStateHelper(0, settings.task, allowed).then(true)
        // Allowing sends at once, but reportsHandled completes only after the settings task passed
        // to the helper has a result.
        assertTrue(allowed.dataCollection.sendingAllowed.task.isComplete)
        assertFalse(allowed.reportsHandled.task.isComplete)
        settings.setResult(Any())
        assertTrue(sending.isComplete && allowed.reportsHandled.task.isComplete)
        assertTrue(allowed.files.queueDir.list()!!.isEmpty())
    }

    @Test fun crashTimeSettingsSendTheSessionReports() {
        // Role 8 without a request completes with a null result.
        assertNull(SharedStateHelper(8, null, null).then(null).result)
        val controller = crashController()
        val sent = SharedStateHelper(8, "s2", ReportRequest(controller, true)).then(ReportSettings())
        assertTrue(sent.isSuccessful)
        // Sending for session "s2" empties the native directory, while the queue is expected to
        // hold the old session file and the s1 report.
        assertEquals(listOf("old.session", "s1_report"), controller.files.queueDir.list()!!.sorted())
        assertTrue(controller.files.nativeDir.list()!!.isEmpty())
    }

    @Test fun installationIsPersistedAndReadBack() {
        val firebase = FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build(), "installations")
        val helper = SharedStateHelper(firebase)
        // With nothing persisted yet, the read entry has the ATTEMPT_MIGRATION status.
        assertEquals(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION, helper.readInstallation().registrationStatus)
        helper.persistInstallation(InstallationEntry("fid-1", PersistedInstallation.RegistrationStatus.REGISTERED, "auth", "refresh", 10L, 3600L, null))
        assertEquals("PersistedInstallation." + firebase.persistenceKey + ".json", helper.persistedInstallationFile.name)
        // A second helper for the same FirebaseApp reads back what the first one wrote to the file
        // named after the persistence key.
        val read = SharedStateHelper(firebase).readInstallation()
        assertEquals(listOf("fid-1", "auth", "refresh"), listOf(read.fid, read.authToken, read.refreshToken))
        assertEquals(PersistedInstallation.RegistrationStatus.REGISTERED, read.registrationStatus)
        assertEquals(3600L, read.expiresInSecs)
    }

    @Test fun jsoupCollectorsGiveTheTextAndTheOuterHtml() {
        val body = Jsoup.parse("<p>Hello   <b>big</b>\nworld</p><pre>a  b</pre><div>end<br>line</div>").body()
        val text = StringBuilder()
        NodeTraversor.traverse(SharedStateHelper(27, text, null), body)
        // The text visitor is expected to produce what Element.text gives, apart from leading and
        // trailing whitespace.
        assertEquals(body.text(), text.toString().trim())
        val html = StringBuilder()
        // The second visitor writes outer HTML using the document's own output settings, so its
        // result matches outerHtml exactly.
        NodeTraversor.traverse(SharedStateHelper(html, body.ownerDocument()!!.outputSettings()), body)
        assertEquals(body.outerHtml(), html.toString())
    }

    @Test fun mdcAdapterKeepsAMapAndStacksPerThread() {
        val mdc = SharedStateHelper(29, null as Any?)
        mdc.put("user", "ann")
        assertEquals("ann", mdc.get("user"))
        var inChild: String? = null
        // The new thread sees the parent's value, but its own put does not change the parent's
        // map.
        Thread { inChild = mdc.get("user"); mdc.put("user", "child") }.apply { start(); join() }
        assertEquals("ann", inChild)
        assertEquals(mapOf("user" to "ann"), mdc.copyOfContextMap)
        mdc.remove("user")
        assertNull(mdc.get("user"))
        mdc.setContextMap(mapOf("a" to "1"))
        mdc.clear()
        // After clear, the context map copy is null rather than an empty map.
        assertNull(mdc.copyOfContextMap)

        mdc.pushByKey("op", "outer")
        mdc.pushByKey("op", "inner")
        // The copy is taken before the pop and keeps both entries, newest first.
        val snapshot = mdc.getCopyOfDequeByKey("op")
        assertEquals("inner", mdc.popByKey("op"))
        assertEquals(listOf("inner", "outer"), snapshot.toList())
        mdc.clearDequeByKey("op")
        assertTrue(mdc.getCopyOfDequeByKey("op").isEmpty())
        // Popping with a null key gives null instead of throwing.
        assertNull(mdc.popByKey(null))
    }

    @Test fun peopleAndSiteResultsAreInterleavedAndAccumulate() {
        fun person(name: String) = SearchItem().apply { setName(name); setSfUserId("sf-$name") }
        fun site(name: String) = SiteItem(name, null, null, "g-$name", "public", null, true)
        val state = SearchState()
        val merge = SharedStateHelper(0, "query", state)
        val result = merge.apply(
            PeopleSearchResponse(PeopleSearchResponse.Result(listOf(person("p0"), person("p1"), person("p2")))),
            SiteSearchResponse(SiteSearchResponse.Result(listOf(site("s0")))),
        ) as Pair<*, *>
        assertEquals("query", result.first)
        // Results alternate one person and one site while both lists have items, then the rest
        // follow: p0, s0, p1, p2.
        assertEquals(listOf("p0", "s0", "p1", "p2"), (result.second as List<*>).map { (it as SearchItem).name })
        val again = merge.apply(PeopleSearchResponse(null), SiteSearchResponse(null)) as Pair<*, *>
        // The merge keeps its earlier results, so a call with two empty responses still returns
        // all four items.
        assertEquals(4, (again.second as List<*>).size)
    }

    class NoDefaultConstructor(val value: Int)

    @Test fun objectConstructorCreatesWithoutAConstructorCall() {
        /**
         * The class has no no-argument constructor, yet construct still returns an instance of it.
         */
        assertTrue(SharedStateHelper(NoDefaultConstructor::class.java, 0).construct() is NoDefaultConstructor)
    }

    @Test fun corruptDatabaseFileIsDeleted() {
        val file = File(app.filesDir, "secure.db").apply { writeText("x") }
        // An array whose only slot is null deletes nothing; with a handle present, its file is
        // deleted.
        SharedStateHelper(0, arrayOfNulls<DatabaseHandle>(1), DatabaseDeleter()).onCorruption(null)
        assertTrue(file.exists())
        SharedStateHelper(0, arrayOf(DatabaseHandle(file)), DatabaseDeleter()).onCorruption(null)
        assertFalse(file.exists())
    }

    @Test fun updateClientIsBuiltFromTheContextAndSource() {
        val source = UpdateSource(app.packageName)
        // zza builds the client from the ContextModule's context and the source returned by the
        // zzaf lambda.
        val client = SharedStateHelper(0, ContextModule(app), zzaf { source }).zza() as UpdateClient
        assertSame(app, client.context)
        assertSame(source, client.source)
    }

    @Test fun encoderContextIsASnapshotOfTheProtobufEncoder() {
        val builder = SharedStateHelper(0, "field", null)
        // With no encoder stored yet, the built context has no properties.
        assertTrue(builder.buildEncodingContext().properties.isEmpty())
        val encoder = ProtobufTag(1)
        builder.putProtobufEncoder(encoder)
        val built = builder.buildEncodingContext()
        builder.putProtobufEncoder(ProtobufTag(2))
        // The encoder put after building does not replace the one in the context already built.
        assertSame(encoder, built.properties[Protobuf::class.java])
        assertEquals("field", built.name)
    }

    @Test fun markerFileIsCreatedOnce() {
        val store = FileStore(File(app.filesDir, "markers"))
        val marker = SharedStateHelper(0, "crash_marker", store)
        marker.createMarkerFile()
        // The second call finds the file already there and does not fail.
        marker.createMarkerFile()
        assertTrue(File(store.baseDir, "crash_marker").exists())
    }

    @Test fun configListenerRegistrationRemovesItsListener() {
        val registry = ConfigListenerRegistry()
        val listener = object : ConfigUpdateListener {}
        registry.listeners.add(listener)
        // remove takes the listener given to the constructor out of the registry's list.
        SharedStateHelper(0, listener, registry).remove()
        assertTrue(registry.listeners.isEmpty())
    }
}
