/*
 * Robolectric tests for surveys. They use the SurveyViewModel that SurveyFragment.viewModel gives
 * for the home shell, and the drawer screen and its alert. The surveys @Before step resets the
 * server's survey store and seeds two surveys: s1 has a close instant three days ahead and one
 * question, and s2 has neither. surveysOff turns the el_zeus_surveys flag off and clears the
 * surveys again. Listing results are read through LiveData on the view model, and tracking is
 * checked through ShadowLog's MixpanelManager entries.
 */
package com.oblalin.aurora.survey

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import com.oblalin.aurora.commons.mix_panel.core.MixPanelEvents
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.pulse_survey.Survey
import com.oblalin.aurora.commons.model.pulse_survey.SurveySubmissionRequest
import com.oblalin.aurora.commons.model.pulse_survey.Surveys
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.survey.view_model.SurveyListCollector
import com.oblalin.aurora.survey.view_model.SurveyViewModel
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.home
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import cache.SessionCache
import app.MainApplication
import com.simpplr.backyard.R
import io.harness.cfsdk.FlagService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import server.SurveyEndpoints
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SurveysTest {
    /**
     * An ISO-8601 instant three days from now. JUnit builds a new instance for each test, so each
     * test gets a fresh value that the list reports as 3 days.
     */
    private val inThreeDays = Instant.now().plus(Duration.ofDays(3)).toString()

    @Before fun surveys() {
        server.surveys.run { surveys.clear(); submissions.clear(); uploads.clear(); attachment = null }
        server.surveys.surveys += SurveyEndpoints.Survey("s1", "Pulse", true, inThreeDays, mapOf("q1" to "How is it going?"))
        server.surveys.surveys += SurveyEndpoints.Survey("s2", "Onboarding", false, null, emptyMap())
    }

    @After fun surveysOff() {
        FlagService.set("el_zeus_surveys", "false")
        server.surveys.surveys.clear()
    }

    private fun nextStarted() = shadowOf(MainApplication.instance).nextStartedActivity

    private fun viewModel(): SurveyViewModel = SurveyFragment.viewModel(home())

    @Test fun listingGivesTheSurveysWithTheirDaysAndResetsTheFlags() {
        val vm = viewModel()
        // Starting from true lets the test see the listing reset it to false.
        vm.isPullToRefresh.value = true
        // A post from the main thread takes effect at once, so the skeleton's state before the answer can be read.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun postToMainThread(runnable: Runnable) = if (isMainThread) runnable.run() else super.postToMainThread(runnable)
        })
        try {
            vm.fetchSurveyListing(showSkeleton = true)
            assertEquals(false, vm.hideSkeleton.value)
        } finally {
            // Clearing the delegate in finally restores the default executor even if the assertion
            // fails, so later posts go through the real main looper again.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        val surveys = waitFor { vm.surveyListState.value }
        assertEquals(listOf("s1", "s2"), surveys.map { it.id })
        // s1 closes three days ahead, so it gives 3. s2 has no close time, so it gives null.
        assertEquals(listOf(3, null), surveys.map { it.surveyClosedInDays })
        assertEquals(true, vm.hideSkeleton.value)
        assertEquals(false, vm.isPullToRefresh.value)
        assertEquals(false, vm.loading.value)
    }

    @Test fun emptyListingGivesTheEmptyStateAndAnErrorReachesErrorThrowable() {
        server.surveys.surveys.clear()
        val vm = viewModel()
        vm.fetchSurveyListing()
        assertTrue(waitFor { vm.emptyState.value })
        // The server answers this token with 401, which reaches errorThrowable as an
        // HttpException.
        SessionCache.accessToken = "expired"
        vm.fetchSurveyListing()
        assertEquals(401, (waitFor { vm.errorThrowable.value } as HttpException).code())
    }

    /**
     * runBlocking is needed because emit suspends.
     */
    @Test fun collectorKeepsTheListOnANullPayloadSortsNewLastAndComputesDaysOnlyWhenAsked() = runBlocking {
        val vm = viewModel()
        val survey = { id: String, new: Boolean -> Survey(id, id, new, inThreeDays) }
        // With flags (false, true), the not-new b comes first while a and c keep their order, and
        // no days left are computed.
        SurveyListCollector(vm, false, true).emit(Resource.Success(Surveys(listOf(survey("a", true), survey("b", false), survey("c", true)))))
        // Running pending main-looper posts sets the LiveData values before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("b", "a", "c"), vm.surveyListState.value!!.map { it.id })
        assertNull(vm.filteredSurveys[0].surveyClosedInDays)
        // A null list with flags (true, false) leaves surveyListState as a, b, c and fills in 3
        // days for the first survey.
        SurveyListCollector(vm, true, false).emit(Resource.Success(Surveys(null)))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a", "b", "c"), vm.surveyListState.value!!.map { it.id })
        assertEquals(3, vm.filteredSurveys[0].surveyClosedInDays)
        // Setting false first shows that a Loading resource sets hideSkeleton back to true, while
        // emptyState stays unset because no list arrived.
        vm.hideSkeleton.value = false
        SurveyListCollector(vm, false, false).emit(Resource.Loading())
        ShadowLooper.idleMainLooper()
        assertEquals(true, vm.hideSkeleton.value)
        assertNull(vm.emptyState.value)
    }

    @Test fun surveyLoadsByIdAndAnUnknownOneReachesErrorThrowable() {
        val vm = viewModel()
        vm.loadSurveyById("s1")
        // The survey data is its question map with id and name entries added.
        assertEquals(mapOf("q1" to "How is it going?", "id" to "s1", "name" to "Pulse"), waitFor { vm.surveyDataState.value })
        vm.loadSurveyById("s9")
        // An id the server does not hold answers 404.
        assertEquals(404, (waitFor { vm.errorThrowable.value } as HttpException).code())
    }

    @Test fun submittingStoresTheAnswers() {
        val vm = viewModel()
        @Suppress("UNCHECKED_CAST")
        val submitting = SurveyViewModel::class.java.getDeclaredField("submittingFlow").apply { isAccessible = true }.get(vm) as MutableStateFlow<Boolean>
        // Unconfined, the collector takes each value on the thread that sets it, before the IO work can end.
        val seen = CopyOnWriteArrayList<Boolean>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { submitting.collect { seen += it } }
        vm.submitSurvey("s1", SurveySubmissionRequest(mapOf("q1" to "Well")))
        // True is already recorded when submitSurvey returns, before the server has stored the
        // answers.
        assertTrue(true in seen)
        assertEquals(listOf(mapOf("q1" to "Well")), waitFor { server.surveys.submissions["s1"] })
        // The flow's initial false, then true while submitting, then false once done; the wait
        // ends only at three values.
        assertEquals(listOf(false, true, false), waitFor { seen.takeIf { it.size == 3 } })
        collecting.cancel()
    }

    @Test fun fileIsAttachedAndUploaded() {
        // The server serves these bytes as the attachment. The upload must carry the same bytes,
        // and the attached file must hold the same text.
        server.surveys.attachment = "answers sheet".toByteArray()
        val vm = viewModel()
        vm.attachSurveyFile()
        vm.uploadSurveyFile()
        assertTrue(waitFor { vm.fileUploadState.value } is Resource.Success<*>)
        assertEquals("answers sheet", String(server.surveys.uploads.values.single().bytes))
        val file = (waitFor { vm.fileAttachmentState.value } as Resource.Success<*>).data as File
        assertEquals("answers sheet", file.readText())
    }

    @Test fun startingASurveyTracksItsSource() {
        val vm = viewModel()
        vm.startSurveySource = "survey_list"
        // With the source set, the logged properties carry start_survey_source. With it null, they
        // are an empty object.
        vm.trackEvent(MixPanelEvents.startSurvey)
        vm.startSurveySource = null
        vm.trackEvent(MixPanelEvents.startSurvey)
        assertEquals(listOf("startSurvey {\"start_survey_source\":\"survey_list\"}", "startSurvey {}"),
            ShadowLog.getLogsForTag("MixpanelManager").map { it.msg })
    }

    /**
     * With the flag on, the home alert appears for the open survey s1 and is gone on the list
     * screen. s1 shows its days left and s2 only its name. After the surveys are cleared,
     * reopening shows the empty text.
     */
    @Test fun drawerEntryOpensTheListAndTheAlertShowsForAnOpenSurveyButNotOverIt() {
        FlagService.set("el_zeus_surveys", "true")
        val home = home()
        val alert = home.findViewById<View>(R.id.surveyAlert)
        waitFor { alert.visibility.takeIf { it == View.VISIBLE } }
        home.selectItem(R.drawable.ic_survey)
        val screen = start(Home_BaseActivity::class.java, nextStarted()).get()
        val list = screen.findViewById<ListView>(R.id.surveyList)
        waitFor { list.adapter?.takeIf { it.count == 2 } }
        assertEquals("Pulse · 3 days left", list.adapter.getItem(0))
        assertEquals("Onboarding", list.adapter.getItem(1))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.surveyAlert).visibility)

        server.surveys.surveys.clear()
        home.selectItem(R.drawable.ic_survey)
        val empty = start(Home_BaseActivity::class.java, nextStarted()).get()
        waitFor { empty.findViewById<TextView>(R.id.surveyEmpty).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test fun theListShowsTheErrorWhenItFails() {
        val home = home()
        // The expired token makes the listing fail, and the screen reuses the empty text view to
        // show the error message.
        SessionCache.accessToken = "expired"
        home.selectItem(R.drawable.ic_survey)
        val screen = start(Home_BaseActivity::class.java, nextStarted()).get()
        val shown = waitFor { screen.findViewById<TextView>(R.id.surveyEmpty).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Something went wrong", shown.text.toString())
    }
}
