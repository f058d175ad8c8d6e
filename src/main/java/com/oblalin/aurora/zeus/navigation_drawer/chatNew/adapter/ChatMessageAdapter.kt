package com.oblalin.aurora.zeus.navigation_drawer.chatNew.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblalin.aurora.commons.model.chat.ChatMessageRecord
import com.oblalin.aurora.zeus.enums.KeyHandlers
import com.simpplr.backyard.R

/** A chat row: a title (a conversation's name, a message's sender) and a text. */
class ChatItemViewHolder(val title: TextView, val text: TextView, row: LinearLayout) : RecyclerView.ViewHolder(row) {
    /** The row's position in its list. */
    fun rowPosition(): Int = bindingAdapterPosition
}

/** A list of chat rows; a tap on a row reports a common click with its position to clickHandler. */
open class ChatItemHolder(
    @JvmField val context: Context,
    private val rows: List<Pair<String?, String?>>,
    @JvmField val clickHandler: (Int, String, String) -> Unit
) : RecyclerView.Adapter<ChatItemViewHolder>() {
    /** A sender was tapped, before that person's profile opens; the plain list has nothing to close. */
    fun onUserClicked() {}

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemViewHolder {
        val title = TextView(context).apply { id = R.id.chatRowTitle; textSize = 16f }
        val text = TextView(context).apply { id = R.id.chatRowText }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(text)
        }
        return ChatItemViewHolder(title, text, row)
    }

    override fun onBindViewHolder(holder: ChatItemViewHolder, position: Int) {
        holder.title.text = rows[position].first
        holder.text.text = rows[position].second
        holder.itemView.setOnClickListener { clickHandler(holder.rowPosition(), KeyHandlers.COMMON_CLICK.toString(), "") }
    }
}

/**
 * A conversation's messages, sender and text a row. A tap on the sender opens that person's
 * profile: through ConversationProfileClickListener in the new chat, ProfileClickListener in the old.
 */
class ChatMessageAdapter(
    context: Context,
    private val records: List<ChatMessageRecord?>,
    private val newChat: Boolean,
    clickHandler: (Int, String, String) -> Unit
) : ChatItemHolder(context, records.map { it?.user?.name to it?.text }, clickHandler) {
    override fun onBindViewHolder(holder: ChatItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val record = records[position] ?: return
        holder.title.setOnClickListener(
            if (newChat) ConversationProfileClickListener(this, holder, record, 0) else ProfileClickListener(this, record, 0)
        )
    }
}
