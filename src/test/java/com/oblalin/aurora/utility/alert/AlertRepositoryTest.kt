/*
 * Runs AlertRepository against the signed-in shell's server, whose alert store each test fills
 * directly before making its calls. Each repository call returns a Flow of Resource. first takes
 * the first value off the test thread while waitFor runs the main looper, data unwraps a success's
 * result, and errorOf reads the single server error message. The tests cover creating, updating
 * and reading alerts, how bad requests map to errors, listing with filters and pages, targeting,
 * translation and user lookups, and the loading state of the two ABAC view models.
 */
package com.oblalin.aurora.utility.alert

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.*
import com.oblalin.aurora.utility.alert.repository.AlertRepository
import com.oblalin.aurora.utility.alert.viewmodel.AlertAbacDisableViewModel
import com.oblalin.aurora.utility.alert.viewmodel.AlertAbacEnableViewModel
import com.oblalin.aurora.utility.alert.viewmodel.getAudienceList
import com.oblalin.aurora.utility.alert.viewmodel.getAudiencesUsers
import com.oblalin.aurora.utility.alert.viewmodel.getSiteList
import com.oblalin.aurora.utility.alert.viewmodel.loadMoreAudiencesHierarchy
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AlertEndpoints
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AlertRepositoryTest {
    /**
     * The server's alert store outlives a single test, so the lists used here are emptied before
     * each test to keep earlier records out of the listings.
     */
    private val state = server.alerts
    private lateinit var repository: AlertRepository

    @Before fun signIn() {
        HomeShell.signIn()
        listOf(state.alerts, state.audiences, state.teams, state.languages, state.sites, state.slackChannels).forEach { it.clear() }
        // Built on a client from ServiceFactory, so each call goes out through ZeusApiService to
        // the server whose store the tests fill.
        repository = AlertRepository(ServiceFactory.create(ZeusApiService::class.java))
    }

    /** The flow's first value; answers reach the app on the main looper, which waitFor runs. */
    private fun <T> first(flow: Flow<T>): T {
        val result = AtomicReference<T>()
        // Collected on its own thread because blocking the test thread in runBlocking would keep
        // waitFor from running the main looper, and the answer would never arrive.
        thread { result.set(runBlocking { flow.first() }) }
        // waitFor returns once get() gives a non-null value, that is, once the flow's first value
        // has been stored.
        return waitFor { result.get() }
    }

    /**
     * Fails with the error's exception text when the first value is an Error; otherwise it returns
     * data.result and throws if either is null.
     */
    private fun <T> data(flow: Flow<Resource<com.oblalin.aurora.commons.model.base.BaseResponse<T>>>): T =
        first(flow).let { check(it !is Resource.Error) { "${(it as Resource.Error).exception}" }; it.data!!.result!! }

    /**
     * single() demands exactly one error in the body, so zero or several errors fail the test.
     */
    private fun errorOf(resource: Resource<*>) = (resource as Resource.Error).errorData!!.errors!!.single().message

    @Test fun createUpdateAndReadAnAlert() {
        val created = data(repository.createAlertZeus(AlertCreatePayload("Fire drill", includeRecipientInfo = true)))
        assertEquals(created, data(repository.getAlert(created.alertId)))
        // The update payload leaves includeRecipientInfo at its default, and the later read shows
        // false: the update replaces the stored fields instead of merging them with the created
        // values.
        data(repository.updateAlert(created.alertId, AlertCreatePayload("Fire drill at 3", isDismissable = true)))
        val read = data(repository.getAlert(created.alertId))
        // No payload sets status, yet the alert reads back as active.
        assertEquals(listOf("Fire drill at 3", false, true, "active"), listOf(read.message, read.includeRecipientInfo, read.isDismissable, read.status))
    }

    @Test fun badRequestsReachTheCollectorAsErrors() {
        // A message made only of whitespace counts as missing.
        assertEquals("Message is required", errorOf(first(repository.createAlertZeus(AlertCreatePayload(" ")))))
        assertEquals("Not found", errorOf(first(repository.updateAlert("nope", AlertCreatePayload("x")))))
        assertEquals("Unknown team", errorOf(first(repository.getMSJoinedChannels("nope"))))
        // A call that fails before any answer is an Error too, with the throwable.
        assertTrue((first(repository.getAlert(null)) as Resource.Error).throwable is IllegalArgumentException)
    }

    @Test fun listingFiltersPagesAndSendsTheLanguage() {
        // Of these four alerts, the active ones containing snow in any case are Snow day and Snow
        // again; Snow plough is expired and Power cut lacks the term.
        state.addAlert("Snow day", "active", listOf("a1"))
        state.addAlert("Snow plough", "expired")
        state.addAlert("Power cut", "active")
        state.addAlert("Snow again", "active", listOf("a1"))
        val page1 = data(repository.getAlertListingData(AlertRequestPayload(size = 1, status = "active", term = "snow"), "fr"))
        // That gives totalRecords 2. With size 1 the first page holds Snow day and nextPageToken
        // 1, and the fr language is echoed back.
        assertEquals(listOf(listOf("Snow day"), 1, 2, "fr"), listOf(page1.listOfItems!!.map { it.message }, page1.nextPageToken, page1.totalRecords, page1.language))
        val page2 = data(repository.getAlertListingData(AlertRequestPayload(size = 1, nextPageToken = 1, status = "active", term = "snow"), "fr"))
        assertEquals(listOf("Snow again"), page2.listOfItems!!.map { it.message })
        // With no language no Language-code header goes out.
        assertNull(data(repository.getAlertListingData(AlertRequestPayload(size = 1), "")).language)
        // Page 2 held the last match, so no further token is given.
        assertNull(page2.nextPageToken)
        // Only the two alerts tagged with audience a1 come back, in the order they were added.
        val abac = data(repository.getAlertAbacListingData(AlertAbacRequestPayload(audienceId = "a1"), "en"))
        assertEquals(listOf("Snow day", "Snow again"), abac.listOfItems!!.map { it.message })
        // The filter options list the statuses active and expired.
        assertEquals(listOf("active", "expired"), data(repository.getFilterOptionsData()).status)
        state.audiences += AlertEndpoints.Audience("a1", "Staff")
        // The ABAC filter options take their audiences from the store's audience list, here one
        // entry named Staff.
        assertEquals(listOf("Staff"), data(repository.getAbacFilterOptionsData()).audiences!!.map { it.name })
    }

    @Test fun targetingDistributionTranslationAndUser() {
        state.sites += listOf(mapOf("siteId" to "s1", "name" to "Paris"), mapOf("siteId" to "s2", "name" to "Lyon"))
        // The term ly matches Lyon but not Paris.
        assertEquals(listOf("Lyon"), data(repository.getSiteList(SiteRequestPayload("ly")))!!.listOfItems!!.map { it.name })
        state.slackChannels += mapOf("id" to "c1", "name" to "general")
        assertEquals(listOf("general"), data(repository.getSlackChannels())!!.listOfItems!!.map { it.name })
        state.teams += AlertEndpoints.Team("t1", "Ops", listOf(mapOf("id" to "ch1", "displayName" to "On call")))
        assertEquals(listOf("Ops"), data(repository.getMSJoinedTeams()).map { it.displayName })
        // Channels are fetched per team, here by the team id t1.
        assertEquals(listOf("On call"), data(repository.getMSJoinedChannels("t1")).map { it.displayName })
        state.languages += mapOf("code" to "fr", "name" to "French")
        // Languages come without the BaseResponse wrapper, so the data is read directly instead of
        // through data().
        assertEquals(listOf("French"), first(repository.getLanguages()).data!!.listOfItems!!.map { it.name })
        // Translations are keyed by language code and text, joined with a colon.
        state.translations["fr:Hello"] = "Bonjour"
        assertEquals("Bonjour", data(repository.getTranslatedData(LanguageTranslation("Hello", "fr")))!!.translatedText)
        // An unknown target language reaches the collector as an error.
        assertEquals("Unknown language", errorOf(first(repository.getTranslatedData(LanguageTranslation("Hello", "xx")))))
        state.accounts[user.id] = AlertEndpoints.Accounts("U1", null)
        // The profile joins the signed-in user's id and name with the account's U1 and null ids.
        assertEquals(ProfileDetailV2(user.id, user.name, "U1", null), data(repository.getUserDetails()))
    }

    @Test fun abacOffViewModelLoadsAudiencesAndSites() {
        state.audiences += listOf(AlertEndpoints.Audience("a1", "Staff"), AlertEndpoints.Audience("a2", "Managers"))
        state.sites += mapOf("siteId" to "s1", "name" to "Paris")
        val vm = AlertAbacDisableViewModel(repository)
        // Both loads start before any waiting. The wait ends only when sites have arrived and the
        // audience load has finished.
        vm.getAudienceList()
        vm.getSiteList(SiteRequestPayload())
        waitFor { vm.sites.value.takeIf { it.isNotEmpty() && !vm.audienceLoading.value } }
        assertEquals(listOf("Staff", "Managers"), vm.audiences.value.map { it.name })
        assertEquals(listOf("Paris"), vm.sites.value.map { it.name })
        assertFalse(vm.siteLoading.value)
    }

    @Test fun abacOnViewModelPagesUsersAndTheTree() {
        // a1 holds u1 and u2. Its child a2 holds u2 and u3, and a3 is a second child of a1 with no
        // users.
        state.audiences += listOf(AlertEndpoints.Audience("a1", "Staff", null, listOf("u1", "u2")),
            AlertEndpoints.Audience("a2", "Ops", "a1", listOf("u2", "u3")), AlertEndpoints.Audience("a3", "IT", "a1"))
        listOf("u1" to "Ann", "u2" to "Bo", "u3" to "Cy").forEach { state.people[it.first] = it.second }
        val vm = AlertAbacEnableViewModel(repository)
        // The users of a1 and a2 together are u1, u2 and u3, with u2 counted once, so the total is
        // 3. A page of 2 gives Ann and Bo.
        vm.getAudiencesUsers(AudienceRequest(listOf("a1", "a2"), size = 2), append = false)
        waitFor { vm.audienceUsers.value.takeIf { it.isNotEmpty() } }
        // Appending from token 2 adds Cy, the last user. After that no next token is left and
        // loading is off.
        vm.getAudiencesUsers(AudienceRequest(listOf("a1", "a2"), nextPageToken = 2, size = 2), append = true)
        waitFor { vm.audienceUsers.value.takeIf { it.size == 3 } }
        assertEquals(listOf("Ann", "Bo", "Cy"), vm.audienceUsers.value.map { it.name })
        assertEquals(listOf(null, 3, false), listOf(vm.audienceUsersNextPageToken.value, vm.audienceUsersTotal.value, vm.audienceUsersLoading.value))
        // An unknown audience id puts the error in vm.error and leaves the user list as it was.
        vm.getAudiencesUsers(AudienceRequest(listOf("nope")), append = false)
        assertEquals("Unknown audience", errorOf(waitFor { vm.error.value }))

        // The children of a1 are Ops and IT. With size 1 each call brings one of them, appended
        // under key a1, until the token for a1 runs out.
        vm.loadMoreAudiencesHierarchy(AudienceTreeRequest("a1", size = 1), "a1")
        waitFor { vm.hierarchy.value["a1"] }
        vm.loadMoreAudiencesHierarchy(AudienceTreeRequest("a1", nextPageToken = 1, size = 1), "a1")
        waitFor { vm.hierarchy.value["a1"]?.takeIf { it.size == 2 } }
        assertEquals(listOf("Ops", "IT"), vm.hierarchy.value["a1"]!!.map { it.name })
        assertEquals(null, vm.hierarchyNextPageTokens.value["a1"])
    }
}
