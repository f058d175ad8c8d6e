/*
 * Loads event items page by page for a list screen. getEventsList adds the saved page token to the
 * request, collects the repository flow on the IO dispatcher, and passes each result to
 * handleSuccess or handleError on the main thread. Both handlers change the shared eventsList,
 * where a trailing null means another page exists. They then publish that list through
 * eventsLiveData and update the base class's skeleton, empty-state, refresh and error observables.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.events.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bugfender.sdk.d_2
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.sfcore.navigation_drawer.events.repository.EventListRepository
import com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model.ContentResult
import com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model.ListOfItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.internal.StringUtil
import files.FileResultHelper
import baseviewmodel.BaseViewModel
import java.util.WeakHashMap

class EventsListViewModel constructor(private val eventListRepository: EventListRepository) :
    BaseViewModel() {
    /**
     * Set true when a request starts; reset to false on an error or when a reply carries a list of
     * items.
     */
    var isLoading: Boolean = false

    /**
     * Next page number taken from the server reply, or -1 when there is none.
     */
    private var nextPageToken = -1

    init {
        d_2.b()
    }

    /**
     * Items from every page loaded so far; each update publishes this same list instance again.
     */
    private val eventsList: ArrayList<ListOfItems?> = arrayListOf()
    val eventsLiveData = MutableLiveData<ArrayList<ListOfItems?>>()

    fun getEventsList(mapData : WeakHashMap<String,Any>, isPullToRefresh:Boolean) {
        isLoading = true
        // Only a positive token is sent; -1 means first page or no further pages, so the key is
        // left out, as it is on a refresh, which loads the first page.
        if (nextPageToken > 0 && !isPullToRefresh) {
            mapData["nextPageToken"] = nextPageToken
        }
        // The request runs on IO, and each result moves back to Main because LiveData's value
        // setter must be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            eventListRepository.getEventsList(mapData).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        withContext(Dispatchers.Main) {
                            handleSuccess(resource,isPullToRefresh)
                        }
                    }
                    is Resource.Error -> {
                        withContext(Dispatchers.Main) {
                            handleError(resource)
                        }
                    }
                }
            }
        }
    }

    private fun handleSuccess(resource: Resource.Success<BaseResponse<ContentResult>>,isPullToRefresh : Boolean) {
        val result = resource.data?.result
        if (isPullToRefresh) {
            eventsList.clear()
        }
        // The trailing null of the previous page gives way to the new items.
        eventsList.remove(null)
        // Only the token's first two characters count: "12ab" gives page 12, "a1" is not numeric
        // and gives -1, and a missing token also gives -1; "00" gives 0, which counts as no next
        // page.
        result?.nextPageToken?.apply {
            val token = take(2)
            nextPageToken = if (StringUtil.isNumeric(token)) token.toInt() else -1
        } ?: run {
            nextPageToken = -1
        }
        result?.listOfItems?.let {
            isRLayoutNodataAvailable.value = View.GONE
            isLoading = false
            it.forEach {
                eventsList.add(it)
            }
            // The null placeholder is added only when another page can be requested.
            if (nextPageToken > 0) {
                eventsList.add(null)
            }
        }
        this.isPullToRefresh.value = false
        // If the list is still empty after merging, the no-data layout is shown and a generic
        // error is reported.
        if(eventsList.size == 0){
            isRLayoutNodataAvailable.value = View.VISIBLE
            setErrorUIObservable(Throwable("Genric"))
        }
        hideSkeletonLayout.value = View.GONE
        eventsLiveData.value = eventsList
    }

    private fun handleError(resource: Resource.Error<BaseResponse<ContentResult>>) {
        hideSkeletonLayout.value = View.GONE
        errorThrowable.postValue(resource.throwable ?: Throwable("Genric"))
        isLoading = false
        isPullToRefresh.value = false
        // This cleanup runs only while a next page is known.
        if (nextPageToken > 0 && FileResultHelper.getListItem(eventsList, 1) == null) {
            FileResultHelper.removeListItem(eventsList, 1)
        }
        // The list is published again on failure so that observers still redraw with what has been
        // loaded.
        eventsLiveData.value = eventsList
    }
}
