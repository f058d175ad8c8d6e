package com.oblalin.aurora.zeus.navigation_drawer.chats

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class ChatsHomeActivity : TitleActivity(R.string.common_Messages)
