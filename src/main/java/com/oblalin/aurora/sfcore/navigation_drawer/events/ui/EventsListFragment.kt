/*
 * The fragment asks the view model for pages. The view model publishes the rows, the refresh
 * spinner state, the skeleton and no-data visibility and errors as LiveData, and the observers
 * bind these to the views and the adapter. A null entry in the rows is drawn as a loading row, and
 * binding that row requests the next page.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.events.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.sfcore.navigation_drawer.events.repository.EventListRepository
import com.oblalin.aurora.sfcore.navigation_drawer.events.viewmodel.EventsListViewModel
import com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model.ListOfItems
import com.oblalin.aurora.sfcore.network.IRestApiService
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.simpplr.backyard.R
import networking.ServiceFactory
import java.util.WeakHashMap

/**
 * The events screen: a row per event, the next page loaded when the list's end shows, and
 * pull-to-refresh for the first page again.
 */
class EventsListFragment : BaseCommonFragment() {
    /**
     * Created on first access and scoped to this fragment. The factory runs only when the provider
     * has no instance yet, so the repository and service are built once for that scope.
     */
    val viewModel: EventsListViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EventsListViewModel(EventListRepository(ServiceFactory.create(IRestApiService::class.java))) as T
        }).get(EventsListViewModel::class.java)
    }
    /**
     * Called from onBindViewHolder whenever the loading row binds. The isLoading check stops a
     * second request while one is in flight, for example when the row rebinds during scrolling.
     */
    private val adapter = EventsAdapter { if (!viewModel.isLoading) load(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_events_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.eventsRefresh)
        view.findViewById<RecyclerView>(R.id.eventsRecycler).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Passing true marks the load as a refresh. The view model reports the spinner state back
        // through isPullToRefresh, which is observed below.
        refresh.setOnRefreshListener { load(true) }
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { adapter.show(it) }
        viewModel.isPullToRefresh.observe(viewLifecycleOwner) { refresh.isRefreshing = it }
        // The observed Int values are used directly as View visibility constants.
        viewModel.hideSkeletonLayout.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.eventsSkeleton).visibility = it }
        viewModel.isRLayoutNodataAvailable.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.eventsNoData).visibility = it }
        // Every error shows the same generic message, whatever the throwable holds.
        viewModel.errorThrowable.observe(viewLifecycleOwner) { ToastHelper.showToast(requireContext(), getString(R.string.common_error)) }
        // After a rotation the retained view model already has rows, so no request is made and the
        // observers above redraw them. The isLoading check avoids doubling a request that is still
        // running.
        if (viewModel.eventsLiveData.value == null && !viewModel.isLoading) load(false)
    }

    /**
     * Each call hands the view model a new, empty WeakHashMap.
     */
    private fun load(isPullToRefresh: Boolean) = viewModel.getEventsList(WeakHashMap(), isPullToRefresh)

    /** Rows of the events, and a loading row for the null entry that stands for the next page. */
    private class EventsAdapter(val onEndShown: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ListOfItems?> = emptyList()

        fun show(events: List<ListOfItems?>) {
            // Copies the list, so later changes to the caller's list don't reach the rows until
            // show is called again. The whole list is then redrawn.
            items = ArrayList(events)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        // Type 1 is the loading row for a null entry. Type 0 is an event row.
        override fun getItemViewType(position: Int) = if (items[position] == null) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(if (viewType == 1) ProgressBar(parent.context)
                else LayoutInflater.from(parent.context).inflate(R.layout.row_event, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null entry binds no text. Instead it runs onEndShown and returns, which requests
            // the next page.
            val event = items[position] ?: return onEndShown()
            holder.itemView.findViewById<TextView>(R.id.eventTitle).text = event.title
            holder.itemView.findViewById<TextView>(R.id.eventDate).text = event.startsAt
        }
    }
}
