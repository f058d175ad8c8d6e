/*
 * Checks that running a DeferredEventPoster hands a ToggleEvent carrying its flag, with immediate
 * false and no source, to the listener registered in EventListeners, and that nothing is sent once
 * the listener is cleared.
 */
package app.flags

import events.ToggleEvent
import events.ToggleEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import registry.EventListeners

class DeferredEventPosterTest {
    @Test fun sendsToTheRegisteredListenerAndDropsWhenNone() {
        val received = mutableListOf<ToggleEvent>()
        EventListeners.setListener(ToggleEventListener { received += it })
        DeferredEventPoster(true).run()
        assertEquals(1, received.size)
        assertEquals(true, received[0].enabled)
        assertFalse(received[0].immediate)
        assertNull(received[0].source)
        // The listener lives in a static registry, so clearing it also keeps it from leaking into
        // other tests.
        EventListeners.setListener(null)
        DeferredEventPoster(false).run()
        assertEquals(1, received.size)
    }
}
