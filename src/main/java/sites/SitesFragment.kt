/*
 * A plain fragment that only supplies the sites tab title string.
 */
package sites

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class SitesFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_sites)
}
