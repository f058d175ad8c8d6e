/*
 * A fragment whose only behaviour is supplying its title, the site requests string.
 */
package com.oblalin.aurora.zeus.navigation_drawer.sites.SitesRequestApproveReject

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class SitesRequestApproveRejectFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.site_requests)
}
