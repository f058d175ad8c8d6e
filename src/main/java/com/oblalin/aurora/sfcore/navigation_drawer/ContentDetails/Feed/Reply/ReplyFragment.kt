package com.oblalin.aurora.sfcore.navigation_drawer.ContentDetails.Feed.Reply

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

/** The replies to a feed post. */
class ReplyFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.reply_title)
}
