/*
 * A search screen that uses the search field and cancel button of the NavigationDrawerActivity it
 * is attached to. Tapping cancel asks that activity to close this fragment. Its view model holds
 * the questions' loading state and the related results.
 */
package com.oblalin.aurora.sfcore.search.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity
import com.simpplr.backyard.R
import searchstate.SearchUiState

/** The sfcore global search screen over the shell; the shell's cancel button closes it. */
class SearchFragment : BaseCommonFragment() {
    var navigationActivity: NavigationDrawerActivity? = null
    var searchEditText: EditText? = null

    override fun title() = getString(R.string.common_search)

    /**
     * Each call goes through the provider, which returns the same instance for as long as this
     * fragment lives.
     */
    fun getViewModel() = ViewModelProvider(this).get(SearchViewModel::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Under any other host activity, both references stay null and the cancel wiring below
        // does nothing.
        navigationActivity = context as? NavigationDrawerActivity
        searchEditText = navigationActivity?.searchEditText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener replaces whatever listener the shell's cancel button had before.
        navigationActivity?.cancelButton?.setOnClickListener { navigationActivity?.onFragmentClosed(this, true) }
    }
}

/** The search screen's state: the questions' loading state and the related results. */
class SearchViewModel : ViewModel() {
    val qnaLoadingVisibilityLiveData = MutableLiveData<SearchUiState>()
    val relatedResults = RelatedResults()
}

class RelatedResults : MutableLiveData<List<Any>>() {
    /**
     * setValue may only be called on the main thread, and observers are told at once.
     */
    fun update(results: List<Any>) = setValue(results)
}
