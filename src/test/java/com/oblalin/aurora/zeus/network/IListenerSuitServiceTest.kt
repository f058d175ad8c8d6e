/*
 * Calls the listener suite's sentiment and awareness endpoints through the real service interface
 * against the fake server, with content c1 set up before each test. Within each test, later reads
 * see earlier submissions. Unknown content ids come back as a 404 response code instead of an
 * exception.
 */
package com.oblalin.aurora.zeus.network

import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckResponse
import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckSubmitResponse
import com.oblalin.aurora.commons.model.sentiment.SentimentCheck
import com.oblalin.aurora.commons.model.sentiment.SentimentConfiguration
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import networking.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ListenerEndpoints

@RunWith(RobolectricTestRunner::class)
class IListenerSuitServiceTest {
    private lateinit var service: IListenerSuitService

    @Before fun signIn() {
        HomeShell.signIn()
        HomeShell.server.listenerSuit.contents["c1"] = ListenerEndpoints.Content(
            SentimentConfiguration(true, listOf("Love", "Meh")), AwarenessCheckResponse("Read it?", listOf("Yes", "No")))
        // The client is built after sign-in, in each @Before.
        service = ServiceFactory.create(IListenerSuitService::class.java)
    }

    /**
     * Runs the suspend call on the IO dispatcher and polls the Deferred until it completes;
     * getCompleted rethrows the call's exception if it failed.
     */
    private fun <T> call(block: suspend IListenerSuitService.() -> T): T =
        CoroutineScope(Dispatchers.IO).async { service.block() }.let { d -> HomeShell.waitFor { if (d.isCompleted) d.getCompleted() else null } }

    @Test fun sentimentIsReadSentAndReadBack() {
        assertEquals(listOf("Love", "Meh"), call { getSentimentConfiguration("c1") }.body()!!.labels)
        // No sentiment is recorded until one is sent.
        assertEquals(null, call { getSentimentCheck("c1") }.body()!!.sentiment)
        assertEquals("Love", call { sendSentimentFeedback(SentimentCheck("Love"), "c1") }.body()!!.sentiment)
        assertEquals("Love", call { getSentimentCheck("c1") }.body()!!.sentiment)
        assertEquals(404, call { getSentimentCheck("unknown") }.code())
    }

    @Test fun awarenessCheckIsSubmittedAndItsParticipationRead() {
        assertEquals("Read it?", call { getAwarenessCheckConfiguration("c1") }.body()!!.question)
        assertFalse(call { getAwarenessParticipationCheck("c1") }.body()!!.participated)
        // The submit's own response is not checked; the participation read afterwards shows its
        // effect.
        call { submitAwarenessCheck("c1", AwarenessCheckSubmitResponse("Yes")) }
        val participation = call { getAwarenessParticipationCheck("c1") }.body()!!
        assertTrue(participation.participated)
        assertEquals("Yes", participation.answer)
        assertEquals(404, call { getAwarenessCheckConfiguration("unknown") }.code())
    }
}
