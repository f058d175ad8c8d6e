/*
 * Borrows the drawer activity's search field and cancel button rather than owning its own; under
 * any other host both stay null and nothing is wired.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R

/** The global search screen over the shell; the shell's cancel button closes it. */
class SearchFragment : BaseCommonFragment() {
    var drawerActivity: NavigationDrawerActivity? = null
    var searchEditText: EditText? = null

    override fun title() = getString(R.string.common_search)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves drawerActivity null for a host of another type instead of throwing.
        drawerActivity = context as? NavigationDrawerActivity
        searchEditText = drawerActivity?.searchEditText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired here, after onAttach has set drawerActivity; a tap on cancel asks the activity to
        // remove this fragment.
        drawerActivity?.searchCancelButton?.setOnClickListener { drawerActivity?.removeSearchFragment(this) }
    }
}
