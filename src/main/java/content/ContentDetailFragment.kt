/*
 * A fragment that supplies only its title, the content detail string.
 */
package content

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class ContentDetailFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.content_detail)
}
