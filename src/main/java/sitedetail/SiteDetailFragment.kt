/*
 * A plain fragment whose only behaviour is its site detail title.
 */
package sitedetail

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class SiteDetailFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.site_detail)
}
