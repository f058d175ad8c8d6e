package com.oblalin.aurora.zeus.navigation_drawer.chatNew

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class ChatNewHomeActivity : TitleActivity(R.string.common_Messages)
