/*
 * The home tab's fragment, titled with the tab_home string.
 */
package com.oblalin.aurora.zeus.home.fragment

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class HomeFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_home)
}
