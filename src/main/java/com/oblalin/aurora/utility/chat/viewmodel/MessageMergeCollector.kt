/*
 * Keeps the view model's merged message list, growing it backward one page at a time from the
 * previous cursor. Success, error and any other state all mark the load complete and call
 * onLoadFinished, so the load ends whatever the outcome. Only success clears loading.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import kotlinx.coroutines.flow.FlowCollector

class MessageMergeCollector(
    val viewModel: ChatViewModel,
    val append: Boolean,
) : FlowCollector<Resource<BaseResponse<ChatMessageListResult>>> {

    override suspend fun emit(value: Resource<BaseResponse<ChatMessageListResult>>) {
        when (value) {
            is Resource.Success -> {
                viewModel.isLoading.postValue(false)
                viewModel.isLoadCompleted = true
                viewModel.onLoadFinished()

                if (append) {
                    val existing = viewModel.mergedMessages.value ?: emptyList()
                    val incoming = value.data?.result?.records ?: emptyList()
                    // Prepend the page only when it holds at least one message not shown yet
                    val hasNew = incoming.any { msg -> existing.none { it?.id == msg?.id } }
                    if (hasNew) viewModel.mergedMessages.postValue(incoming + existing)
                } else {
                    viewModel.mergedMessages.postValue(value.data?.result?.records)
                }

                // Only the previous cursor is stored here; the next cursor is left as it was.
                viewModel.previousCursor = value.data?.result?.meta?.previousCursor.toString()
            }
            is Resource.Loading -> {
                if (!append) viewModel.hideSkeletonLayout.postValue(View.VISIBLE)
            }
            is Resource.Error -> {
                viewModel.isLoadCompleted = true
                viewModel.onLoadFinished()
                if (value.errorData != null) {
                    viewModel.errorEvent.postValue(Pair(3, value.errorData?.errors?.get(0)))
                } else {
                    viewModel.errorEvent.postValue(
                        Pair(3, Error(throwable = value.throwable))
                    )
                }
            }
            else -> {
                viewModel.isLoadCompleted = true
                viewModel.onLoadFinished()
            }
        }
    }
}
