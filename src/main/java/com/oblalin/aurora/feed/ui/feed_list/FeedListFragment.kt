/*
 * The feed tab's fragment, titled from the tab_feed string resource.
 */
package com.oblalin.aurora.feed.ui.feed_list

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class FeedListFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_feed)
}
