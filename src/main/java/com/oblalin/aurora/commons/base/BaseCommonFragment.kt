package com.oblalin.aurora.commons.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R

/**
 * A screen shown in the home shell: it shows its title, and tells the shell when it is shown so
 * that the bottom bar follows it.
 */
open class BaseCommonFragment : Fragment() {
    open fun title(): String = requireArguments().getString("title").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            id = R.id.screenTitle
            text = title()
            gravity = Gravity.CENTER
            textSize = 20f
        }

    override fun onResume() {
        super.onResume()
        (activity as? NavigationDrawerActivity)?.updateBottomNavForFragment(this)
        (activity as? com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity)?.updateNavigationSelection(this)
    }

    /** A header icon of the shell was clicked while this screen is shown. */
    open fun onHeaderAction(viewId: Int) {
    }

    companion object {
        /** A screen that shows the given title. */
        @JvmStatic
        fun titled(title: String) = BaseCommonFragment().apply { arguments = Bundle().apply { putString("title", title) } }
    }
}
