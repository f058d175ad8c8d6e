package com.oblalin.aurora.zeus.navigation_drawer.People

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.database.zeus.tables.PeopleTabModel
import com.oblalin.aurora.commons.extensions.gone
import com.oblalin.aurora.commons.extensions.visible
import com.oblalin.aurora.commons.model.people_v2.Item
import com.oblalin.aurora.commons.model.people_v2.PeopleFilterTab
import com.oblalin.aurora.sfcore.navigation_drawer.People.DepartmentSelectionListener
import com.oblalin.aurora.zeus.utils.AppUtils
import com.simpplr.backyard.R
import bus.AppBus
import events.FilterRefreshEvent
import events.StateChangeEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * The People tab: a strip of filter tabs over the people list. Choosing a tab opens the shell's
 * filter pane (its END drawer) on that filter's values; choosing a value filters the list.
 * PeopleFilterCallback handles what the view model and the buses deliver. Arguments
 * PEOPLE_FILTER_TYPE / VALUE / SUB_VALUE (an escalation) preselect a tab's value.
 */
class PeopleFragment : BaseCommonFragment(), DepartmentSelectionListener {
    lateinit var viewModel: PeopleViewModel
    lateinit var horizontalScrollViewLayout: View
    lateinit var edtPeopleListingSearchBar: EditText
    lateinit var mRefreshLayout: SwipeRefreshLayout
    lateinit var rlNoDataLayout: View
    lateinit var txtNoData: TextView
    lateinit var rLayoutNodataAvailable: View
    lateinit var noresultstextview: TextView
    lateinit var noresultstextviewText: TextView
    lateinit var peopleProgressBar: View

    // The shell's filter pane: its loading view, value list and skeleton.
    lateinit var filterListLoadingView: View
    lateinit var rcvPeopleFilterList: RecyclerView
    lateinit var svPeopleFilterTagList: View

    val mListTab = ArrayList<PeopleFilterTab>()
    val mListTabItems = ArrayList<Item>()
    val peopleListingListItem = ArrayList<PeopleTabModel>()
    val mapOfSelectedTab = HashMap<String, Item>()

    /** The chosen value of each filter key, as the people list is asked for. */
    val chosenValues = HashMap<String, String>()
    val peopleFilterAdapter = PeopleFilterTabAdapter(this)
    val peopleFilterItemListAdapter = PeopleFilterItemAdapter(this)
    val peopleListingListAdapter = PeopleListingAdapter(peopleListingListItem)
    var mSelectedTab: PeopleFilterTab? = null
    var nextLink: String? = null
    /** Whether the page being handled is a list's first; set from the two lists' own flags below as each page comes in. */
    var isFirstCall = true
    private var valuesFirstPage = true
    private var peopleFirstPage = true
    var isLoading = false
    var mPeopleListingPageToken: Int? = 0
    var paginationListener: PaginationListener? = null
    private val disposables = CompositeDisposable()

    /** The filter pane's search: a new term reloads the selected tab's values. */
    private val filterSearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val tab = mSelectedTab ?: return
            if (s.toString() == tab.searchTerm.orEmpty()) return
            tab.searchTerm = s.toString()
            loadFilterValues(null)
        }
    }

    fun hostActivity() = requireActivity() as PeopleFilterHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_people, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = hostActivity()
        viewModel = ViewModelProvider(this).get(PeopleViewModel::class.java)
        horizontalScrollViewLayout = view.findViewById(R.id.horizontalScrollViewLayout)
        edtPeopleListingSearchBar = view.findViewById(R.id.edtPeopleListingSearchBar)
        mRefreshLayout = view.findViewById(R.id.peopleRefreshLayout)
        rlNoDataLayout = view.findViewById(R.id.rlNoDataLayout)
        txtNoData = view.findViewById(R.id.txtNoData)
        rLayoutNodataAvailable = view.findViewById(R.id.rLayoutNodataAvailable)
        noresultstextview = view.findViewById(R.id.noresultstextview)
        noresultstextviewText = view.findViewById(R.id.noresultstextviewText)
        peopleProgressBar = view.findViewById(R.id.peopleProgressBar)
        filterListLoadingView = host.filterLoadingLayout!!
        rcvPeopleFilterList = host.filtersRecyclerView!!
        svPeopleFilterTagList = host.skeletonLayout!!

        view.findViewById<RecyclerView>(R.id.rcvPeopleFilterTabs).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = peopleFilterAdapter
        }
        host.filterSearchEdit?.addTextChangedListener(filterSearchWatcher)
        host.clearFilterButton?.setOnClickListener { host.filterSearchEdit?.setText("") }
        // The pane's close and cancel act on the shell alone, so they stay safe once this screen is gone.
        val closePane = View.OnClickListener {
            host.isPeopleFilterOpened = false
            host.updatePeopleFilterState()
        }
        host.closeDrawerButton?.setOnClickListener(closePane)
        host.filterCancelText?.setOnClickListener(closePane)
        rcvPeopleFilterList.layoutManager = LinearLayoutManager(context)
        rcvPeopleFilterList.adapter = peopleFilterItemListAdapter
        PaginationListener(rcvPeopleFilterList) { loadMoreFilterValues() }
        val peopleList = view.findViewById<RecyclerView>(R.id.rcvPeopleListing)
        peopleList.layoutManager = LinearLayoutManager(context)
        peopleList.adapter = peopleListingListAdapter
        paginationListener = PaginationListener(peopleList) {
            val next = mPeopleListingPageToken ?: 0
            if (!isLoading && next > 0) getPeopleFiltered(next.toLong())
        }
        mRefreshLayout.setOnRefreshListener { getPeopleFiltered(0L) }
        edtPeopleListingSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = getPeopleFiltered(0L)
        })

        viewModel.filters.observe(viewLifecycleOwner) { PeopleFilterCallback(this, 2).invoke(it) }
        viewModel.filterValues.observe(viewLifecycleOwner) {
            isFirstCall = valuesFirstPage
            PeopleFilterCallback(this, 3).invoke(it)
        }
        viewModel.filterValuesError.observe(viewLifecycleOwner) { PeopleFilterCallback(this, 4).invoke(it) }
        viewModel.people.observe(viewLifecycleOwner) {
            isFirstCall = peopleFirstPage
            PeopleFilterCallback(this, 5).invoke(it)
        }
        viewModel.peopleError.observe(viewLifecycleOwner) {
            isFirstCall = peopleFirstPage
            PeopleFilterCallback(this, 6).invoke(it)
        }
        val bus = AppBus.state().subject
        disposables.add(bus.ofType(StateChangeEvent::class.java).subscribe { PeopleFilterCallback(this, 0).invoke(it) })
        disposables.add(bus.ofType(FilterRefreshEvent::class.java).subscribe { PeopleFilterCallback(this, 1).invoke(it) })
        viewModel.getListFilters()
    }

    override fun onDestroyView() {
        disposables.clear()
        rcvPeopleFilterList.clearOnScrollListeners()
        hostActivity().filterSearchEdit?.removeTextChangedListener(filterSearchWatcher)
        rcvPeopleFilterList.adapter = null
        super.onDestroyView()
    }

    /** Selects tab and opens the filter pane on the first page of its values. */
    fun onTabSelected(index: Int, tab: PeopleFilterTab) {
        mListTab.forEachIndexed { i, tab -> tab.isTabSelected = i == index }
        mSelectedTab = tab
        peopleFilterAdapter.notifyDataSetChanged()
        val host = hostActivity()
        host.filterTitleText?.text = tab.tabTitle
        host.filterSearchEdit?.setText(tab.searchTerm.orEmpty())
        loadFilterValues(null)
        host.isPeopleFilterOpened = true
        host.updatePeopleFilterState()
    }

    /** Makes item the selected tab's choice (an "All" item, with no id, filters nothing) and reloads the people. */
    fun selectFilterItem(item: Item) {
        val tab = mSelectedTab ?: return
        val key = tab.tabTitleKey.orEmpty()
        tab.isFilterSelected = true
        tab.selectedTitle = item.label
        val value = item.id
        if (value == null) chosenValues.remove(key) else chosenValues[key] = value
        peopleFilterAdapter.notifyDataSetChanged()
        getPeopleFiltered(0L)
    }

    /** A value row was tapped: it becomes the choice and the pane closes. */
    override fun onDepartmentSelected(position: Int) {
        val item = mListTabItems.getOrNull(position) ?: return
        if (item.itemType.equals("loadMore", true)) return
        selectFilterItem(item)
        hostActivity().isPeopleFilterOpened = false
        hostActivity().updatePeopleFilterState()
    }

    /** Asks for a page of the people list: 0 for the first. */
    fun getPeopleFiltered(pageToken: Long) {
        peopleFirstPage = pageToken == 0L
        isLoading = true
        if (peopleFirstPage) {
            rlNoDataLayout.gone()
            rLayoutNodataAvailable.gone()
            peopleProgressBar.visible()
        }
        viewModel.getPeople(chosenValues, edtPeopleListingSearchBar.text.toString(), pageToken)
    }

    /** Asks for a page of the selected tab's values: null for the first. */
    private fun loadFilterValues(pageToken: String?) {
        val tab = mSelectedTab ?: return
        valuesFirstPage = pageToken == null
        if (valuesFirstPage) {
            hostActivity().filterErrorText?.gone()
            rcvPeopleFilterList.gone()
            filterListLoadingView.visible()
            hostActivity().filterProgressBar?.visible()
            svPeopleFilterTagList.visible()
        }
        viewModel.getFilterValues(tab.tabTitleKey.orEmpty(), tab.searchTerm, pageToken)
    }

    private fun loadMoreFilterValues() {
        val next = nextLink ?: return
        if (mListTabItems.lastOrNull()?.itemType.equals("loadMore", true)) return
        mListTabItems.add(Item(itemType = "loadMore"))
        peopleFilterItemListAdapter.notifyItemInserted(mListTabItems.size - 1)
        loadFilterValues(next)
    }

    /** Hides the filter pane's progress bar. */
    fun hideFilterProgressBar() {
        hostActivity().filterProgressBar?.gone()
    }

    fun hideProgressDialog() {
        peopleProgressBar.gone()
    }

    /** The filter pane's empty or error state: no results for term, or for the criteria. */
    fun setErrorInPeopleListingPageForFilter(term: String?) {
        filterListLoadingView.gone()
        svPeopleFilterTagList.gone()
        val error = hostActivity().filterErrorText ?: return
        error.visible()
        error.text = if (AppUtils.hasText(term)) Html.fromHtml(
            "${getString(R.string.peopleSearch_no_results_for)} <b>${TextUtils.htmlEncode(term)}</b>",
            Html.FROM_HTML_MODE_LEGACY
        ) else getString(R.string.peopleSearch_no_result_for_search_criteria)
    }

    /**
     * The people list's error state: when nothing is listed or no further page is known, the
     * error layout with the error's message; else (a later page failed) the list stays, less its
     * placeholder, and the shell tells the error.
     */
    fun showListingError(error: Throwable, listed: Int, layout: View, title: TextView, text: TextView, noNextPage: Boolean) {
        isLoading = false
        mRefreshLayout.isRefreshing = false
        if (listed == 0 || noNextPage) {
            layout.visible()
            title.setText(R.string.common_error)
            text.text = error.message
        } else {
            if (peopleListingListItem.last().itemType == "loadmore") {
                peopleListingListItem.removeAt(listed - 1)
                peopleListingListAdapter.notifyItemRemoved(listed - 1)
            }
            hostActivity().showNetworkFailError(error)
        }
    }
}
