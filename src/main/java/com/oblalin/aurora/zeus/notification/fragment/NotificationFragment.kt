/*
 * A fragment that supplies only its title, the notifications tab string.
 */
package com.oblalin.aurora.zeus.notification.fragment

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class NotificationFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_notifications)
}
