/*
 * Collects one page of chat search results into ChatViewModel. With loadMore false a response
 * replaces searchResultsData; with loadMore true it is appended to what is already held. Because
 * loadMore is fixed per instance, each request needs a collector built with the right flag.
 * Success also updates searchTotalResults, and Error posts a snackbar pair.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.extensions.orZero
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatOverallSearchResult
import kotlinx.coroutines.flow.FlowCollector

class ChatSearchResultsCollector(
    private val viewModel: ChatViewModel,
    private val loadMore: Boolean
) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                // A null data or result gives a null rcvData; a non-null value of another type
                // would fail the cast.
                val rcvData =
                    ((resource.data as BaseResponse<*>?)?.result as ChatOverallSearchResult?)
                // Example: 20 held records plus a page of 10 gives 30; a null list on either side
                // counts as empty.
                if (loadMore) {
                    val initialList = viewModel.searchResultsData.value ?: listOf()
                    viewModel.searchResultsData.value = initialList.plus(rcvData?.records ?: listOf())
                } else {
                    // Replacing can store null when the response carries no records.
                    viewModel.searchResultsData.value = rcvData?.records
                }
                // The total is taken from the response through orZero, not from the list size, so
                // it stays the server count across appended pages.
                viewModel.searchTotalResults.value = orZero(rcvData?.total)
            }

            is Resource.Loading -> {
                // The skeleton shows only for a first page; further pages load without it.
                if (!loadMore)
                    viewModel.hideSkeletonLayout.value = View.VISIBLE
            }

            is Resource.Error -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }

            else -> {
            }
        }
    }
}
