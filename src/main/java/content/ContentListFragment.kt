/*
 * A fragment that supplies only its title, the content list string.
 */
package content

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class ContentListFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.content_list)
}
