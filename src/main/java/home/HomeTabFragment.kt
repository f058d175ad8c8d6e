/*
 * Supplies the home tab's title from a string resource. Everything else comes from
 * BaseCommonFragment.
 */
package home

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class HomeTabFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_home)
}
