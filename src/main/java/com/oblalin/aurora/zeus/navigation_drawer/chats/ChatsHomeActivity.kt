package com.oblalin.aurora.zeus.navigation_drawer.chats

import com.oblalin.aurora.zeus.navigation_drawer.chatNew.ChatNewHomeActivity

/** The chat's home while the new chat is off: the same lists; a tap on a sender goes through ProfileClickListener. */
class ChatsHomeActivity : ChatNewHomeActivity() {
    override val newChat = false
}
