/*
 * Back presses reach the drawer activity's close handler only while this fragment's view exists.
 */
package voveosearch

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R

/** The Voveo search screen: it takes the whole screen, and back closes it. */
class VoveoSearchFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.voveo_search_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, the callback is removed when the view is destroyed, so a
        // recreated view registers a fresh one rather than a second.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The enabled callback consumes back even when the host is not a
            // NavigationDrawerActivity, in which case nothing happens.
            override fun handleOnBackPressed() {
                (activity as? NavigationDrawerActivity)?.onFragmentClosed(this@VoveoSearchFragment, true)
            }
        })
    }
}
