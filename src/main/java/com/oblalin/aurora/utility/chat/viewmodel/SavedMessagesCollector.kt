/*
 * Loads saved messages into recentMessages, replacing the list for a first page or appending for
 * loadMore, and keeps the cursor for the next page. Loading shows the skeleton only for a first,
 * non-silent load. Success and Error both end pull-to-refresh and hide the skeleton; only Success
 * sets hideProgress to false.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.SavedMessagesResult
import kotlinx.coroutines.flow.FlowCollector

class SavedMessagesCollector(
    private val viewModel: ChatViewModel,
    private val loadMore: Boolean,
    private val silent: Boolean
) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.isPullToRefresh.value = false
                viewModel.hideProgress.value = false
                viewModel.hideSkeletonLayout.value = View.GONE
                val rcvData =
                    ((resource.data as BaseResponse<*>?)?.result as SavedMessagesResult?)
                // Example: 15 held messages plus a page of 10 gives 25; a null list counts as
                // empty.
                if (loadMore) {
                    val initialList = viewModel.recentMessages.value ?: listOf()
                    viewModel.recentMessages.value =
                        initialList.plus(rcvData?.records ?: listOf())
                } else {
                    viewModel.recentMessages.value = rcvData?.records
                }
                // The cursor is stored as text; when meta or nextCursor is null, toString on the
                // null yields "null".
                viewModel.nextSearchCursorSavedMessages = rcvData?.meta?.nextCursor.toString()
            }

            is Resource.Loading -> {
                // Silent reloads and further pages update without showing the skeleton.
                if (!loadMore && !silent)
                    viewModel.hideSkeletonLayout.value = View.VISIBLE
            }

            is Resource.Error -> {
                viewModel.isPullToRefresh.value = false
                viewModel.hideSkeletonLayout.value = View.GONE
                // The first server error is posted if errorData exists; otherwise the throwable is
                // wrapped.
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
