/*
 * Checks the chat screens end to end against the fake server. With the chat_app_v3 preference on,
 * the drawer's chat entry opens ChatNewHomeActivity as an inbox, and a row opens the same activity
 * on one conversation. Tapping a sender's name there opens a profile. The test also replays the
 * conversation intent into ChatsHomeActivity to compare its profile intent. nextStarted pops
 * intents in start order, so each call must follow the action it checks.
 */
package com.oblalin.aurora.zeus.navigation_drawer.chatNew

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DetailActivity_All
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.chats.ChatsHomeActivity
import com.simpplr.backyard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    /**
     * Each call removes and returns the oldest intent started since the last call.
     */
    private fun nextStarted(): Intent = shadowOf(MainApplication.instance).nextStartedActivity

    /** The list's rows, laid out, by their title. */
    private fun rows(list: RecyclerView): Map<String, View> {
        // Laying the list out at 2000 by 2000 px without a window makes the RecyclerView create
        // its child views; only rows within that area are returned.
        val spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 2000, 2000)
        // Keys are title:text, so a row with empty text, such as the group in the inbox, ends in a
        // colon; equal keys keep the later row.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.chatRowTitle).text.toString() + ":" + it.findViewById<TextView>(R.id.chatRowText).text }
    }

    @Test fun inboxOpensAConversationWhoseSendersOpenTheirProfiles() {
        val home = HomeShell.home()
        val bob = server.addUser("Bob Screens", null)
        val group = server.chat.addGroup("Screens group", user, bob)
        server.chat.addMessage(group, user, "Hello Bob")
        server.chat.addMessage(group, bob, "Hi Ann")
        // Turns on the newer chat activity that the drawer entry starts.
        AppPrefs.prefs.edit().putBoolean("chat_app_v3", true).apply()
        home.selectItem(R.drawable.ic_chat_drawer_new)
        val inbox = start(ChatNewHomeActivity::class.java, nextStarted()).get()
        assertEquals("Messages", inbox.title)
        waitFor { rows(inbox.list)["Screens group:"] }.performClick()

        val opened = nextStarted()
        assertEquals(group.id, opened.getStringExtra("conversationId"))
        val conversation = start(ChatNewHomeActivity::class.java, opened).get()
        assertEquals("Screens group", conversation.title)
        val messages = waitFor { rows(conversation.list).takeIf { it.size == 2 } }
        // The signed-in user's own message opens SelfProfile, and another member's message opens
        // OtherProfile with that member's id; both carry GROUP.
        messages.getValue("Ann Lee:Hello Bob").findViewById<View>(R.id.chatRowTitle).performClick()
        nextStarted().let {
            assertEquals(DetailActivity_All::class.java.name, it.component!!.className)
            assertEquals("SelfProfile", it.getStringExtra("contentType"))
            assertEquals("GROUP", it.getStringExtra("conversationType"))
        }
        messages.getValue("Bob Screens:Hi Ann").findViewById<View>(R.id.chatRowTitle).performClick()
        nextStarted().let {
            assertEquals("OtherProfile", it.getStringExtra("contentType"))
            assertEquals(bob.id, it.getStringExtra("peopleId"))
            assertEquals("GROUP", it.getStringExtra("conversationType"))
        }

        // The older chat activity gets the same extras; its profile intent carries the id but no
        // conversationType.
        val old = start(ChatsHomeActivity::class.java, Intent(opened).setClass(home, ChatsHomeActivity::class.java)).get()
        waitFor { rows(old.list)["Bob Screens:Hi Ann"] }.findViewById<View>(R.id.chatRowTitle).performClick()
        nextStarted().let {
            assertEquals(bob.id, it.getStringExtra("peopleId"))
            assertFalse(it.hasExtra("conversationType"))
        }
    }
}
