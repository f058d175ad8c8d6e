/*
 * One activity class serves two modes chosen by the intent: without a conversationId it shows the
 * inbox, and with one it shows that conversation's messages. Both modes observe the
 * ChatViewModel's LiveData and replace the list's adapter on each update. In the inbox, the
 * conversations are requested only once the chat login answers through authMe.
 */
package com.oblalin.aurora.zeus.navigation_drawer.chatNew

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblalin.aurora.utility.chat.viewmodel.ChatViewModel
import com.oblalin.aurora.zeus.navigation_drawer.chatNew.adapter.ChatItemHolder
import com.oblalin.aurora.zeus.navigation_drawer.chatNew.adapter.ChatMessageAdapter
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.simpplr.backyard.R

/**
 * The chat's home: it signs in to the chat and lists the user's direct and group conversations, a
 * row each. A tap on a row opens this screen again with the row's "conversationId", which lists
 * that conversation's messages, sender and text a row.
 */
open class ChatNewHomeActivity : AppCompatActivity() {
    /** The new chat: a tap on a sender goes through ConversationProfileClickListener. */
    protected open val newChat = true
    lateinit var viewModel: ChatViewModel
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in code with a vertical layout manager; this list is the whole content view.
        list = RecyclerView(this).apply { id = R.id.chatList; layoutManager = LinearLayoutManager(this@ChatNewHomeActivity) }
        setContentView(list)
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // Every error shows a toast with the error's message, else its throwable's message, else a
        // generic chat error text.
        viewModel.errorEvent.observe(this) { (_, error) ->
            ToastHelper.showToast(this, error?.message ?: error?.throwable?.message ?: getString(R.string.chat_error))
        }
        val conversationId = intent.getStringExtra("conversationId")
        title = intent.getStringExtra("conversationName") ?: getString(R.string.common_Messages)
        if (conversationId == null) showInbox() else showMessages(conversationId)
    }

    private fun showInbox() {
        val show = Observer<Any?> {
            // Rebuilt from both current lists on each change, direct conversations first and then
            // group ones. Nulls are dropped, so the positions match this rows list.
            val rows = (viewModel.conversationsDirect.value.orEmpty() + viewModel.conversationsGroup.value.orEmpty()).filterNotNull()
            // Each row carries only a name, with no second line. A tap on a row reads the same
            // rows list by its position.
            list.adapter = ChatItemHolder(this, rows.map { it.name to null }) { position, _, _ ->
                startActivity(Intent(this, javaClass).putExtra("conversationId", rows[position].id).putExtra("conversationName", rows[position].name))
            }
        }
        viewModel.conversationsDirect.observe(this, show)
        viewModel.conversationsGroup.observe(this, show)
        // Each authMe update requests both kinds of conversations again.
        viewModel.authMe.observe(this) {
            viewModel.getConversations("DIRECT")
            viewModel.getConversations("GROUP")
        }
        // Called after every observer is attached.
        viewModel.chatLogin()
    }

    private fun showMessages(conversationId: String) {
        viewModel.messageList.observe(this) { records ->
            val rows = records.orEmpty()
            // A tap on a message asks for that message's detail. A null record or id does nothing.
            list.adapter = ChatMessageAdapter(this, rows, newChat) { position, _, _ -> rows[position]?.id?.let(viewModel::getMessageDetail) }
        }
        viewModel.getMessages(conversationId)
    }
}
