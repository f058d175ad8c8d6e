package enterprisesearch

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R

/** The enterprise search screen over the shell; the shell's cancel button closes it. */
class EnterpriseSearchFragment : BaseCommonFragment() {
    var navigationActivity: NavigationDrawerActivity? = null
    var searchEditText: EditText? = null

    override fun title() = getString(R.string.enterprise_search_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationActivity = context as? NavigationDrawerActivity
        searchEditText = navigationActivity?.searchEditText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationActivity?.cancelButton?.setOnClickListener { navigationActivity?.onFragmentClosed(this, true) }
    }
}

/** A search integration of the tenant, such as Glean, and where it is served. */
class SearchIntegration(val searchIntegrationName: String?, val url: String?)
