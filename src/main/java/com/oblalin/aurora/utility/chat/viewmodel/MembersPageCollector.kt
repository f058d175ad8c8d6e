/*
 * Applies one page of chat members from a paged request to the view model, either replacing the
 * list or extending it. Every emission first clears the pull-to-refresh flag. Success stores the
 * page numbers from the response meta, where later page requests can read them, before posting the
 * records.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMembersResult
import kotlinx.coroutines.flow.FlowCollector

class MembersPageCollector(
    val viewModel: ChatViewModel,
    val append: Boolean,
    val showLoading: Boolean,
) : FlowCollector<Resource<BaseResponse<ChatMembersResult>>> {

    override suspend fun emit(value: Resource<BaseResponse<ChatMembersResult>>) {
        viewModel.isPullToRefresh.postValue(false)
        when (value) {
            is Resource.Success -> {
                val result = value.data?.result
                // Missing meta falls back to 1 for both, so a response without paging data reads
                // as a single page with current equal to last.
                viewModel.currentPage = result?.meta?.currentPage ?: 1
                viewModel.lastPage = result?.meta?.lastPage ?: 1
                viewModel.isLoading.postValue(false)
                if (append) {
                    // Appending reads the list currently held, or empty if none, and adds the new
                    // records after it; a null records list adds nothing.
                    val current = viewModel.members.value ?: emptyList()
                    viewModel.members.postValue(current + (result?.records ?: emptyList()))
                } else {
                    viewModel.members.postValue(result?.records)
                }
            }
            is Resource.Loading -> {
                // When showLoading is false, loading stays hidden for the whole request.
                if (showLoading) viewModel.isLoading.postValue(true)
            }
            is Resource.Error -> {
                viewModel.isLoading.postValue(false)
                if (value.errorData != null) {
                    viewModel.errorEvent.postValue(Pair(3, value.errorData?.errors?.get(0)))
                } else {
                    viewModel.errorEvent.postValue(
                        Pair(3, Error(throwable = value.throwable))
                    )
                }
            }
            else -> viewModel.isLoading.postValue(false)
        }
    }
}
