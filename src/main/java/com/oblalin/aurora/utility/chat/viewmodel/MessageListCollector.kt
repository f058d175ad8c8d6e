/*
 * Merges a page of chat messages into the view model's message list, using the request direction
 * to decide where the page goes and which paging cursors change. The caller passes the records
 * already shown, so the merge works on that snapshot. Success clears loading, marks the load
 * complete and calls onLoadFinished before the list is posted.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import com.oblalin.aurora.commons.model.chat.ChatMessageRecord
import kotlinx.coroutines.flow.FlowCollector

class MessageListCollector(
    val viewModel: ChatViewModel,
    val append: Boolean,
    val existingRecords: List<ChatMessageRecord?>,
    val direction: String,
) : FlowCollector<Resource<BaseResponse<ChatMessageListResult>>> {

    override suspend fun emit(value: Resource<BaseResponse<ChatMessageListResult>>) {
        when (value) {
            is Resource.Success -> {
                viewModel.isLoading.postValue(false)
                viewModel.isLoadCompleted = true
                viewModel.onLoadFinished()

                if (append) {
                    val incoming = value.data?.result?.records ?: emptyList()
                    // Drop incoming messages that are already in the list
                    val existingIds = existingRecords.mapNotNull { it?.id }.toSet()
                    // Null ids never enter the set, so incoming records with a null id always
                    // pass. Example: existing ids 1,2 and incoming 2,3 leave just 3.
                    val deduplicated = incoming.filter { it?.id !in existingIds }
                    // NEXT puts new records after the existing ones, and CONTEXT replaces the list
                    // with the undeduplicated page. Any other direction puts new records before
                    // the existing ones. With nothing new, the existing list is posted unchanged.
                    when (direction) {
                        "NEXT" -> viewModel.messageList.postValue(
                            if (deduplicated.isNotEmpty()) existingRecords + deduplicated else existingRecords
                        )
                        "CONTEXT" -> viewModel.messageList.postValue(incoming)
                        else -> viewModel.messageList.postValue(
                            if (deduplicated.isNotEmpty()) deduplicated + existingRecords else existingRecords
                        )
                    }
                } else {
                    viewModel.messageList.postValue(value.data?.result?.records)
                }

                val meta = value.data?.result?.meta
                val previous = meta?.previousCursor
                val next = meta?.nextCursor
                // INITIAL and CONTEXT set both cursors, while PREVIOUS and NEXT move only their
                // own end. Other directions leave the cursors untouched.
                when (direction) {
                    "INITIAL", "CONTEXT" -> {
                        viewModel.previousCursor = previous.toString()
                        viewModel.nextCursor = next.toString()
                    }
                    "PREVIOUS" -> viewModel.previousCursor = previous.toString()
                    "NEXT" -> viewModel.nextCursor = next.toString()
                }
            }
            is Resource.Loading -> {
                // The skeleton shows only on a fresh load; appends keep the current list on
                // screen.
                if (!append) viewModel.hideSkeletonLayout.postValue(View.VISIBLE)
            }
            is Resource.Error -> {
                viewModel.isLoadCompleted = true
                viewModel.hideSkeletonLayout.postValue(View.GONE)
                if (value.errorData != null) {
                    viewModel.errorEvent.postValue(Pair(3, value.errorData?.errors?.get(0)))
                } else {
                    viewModel.errorEvent.postValue(
                        Pair(3, Error(throwable = value.throwable))
                    )
                }
            }
            else -> {
                // Any other state also completes the load and posts an error wrapping a
                // message-less Throwable.
                viewModel.isLoadCompleted = true
                viewModel.onLoadFinished()
                viewModel.errorEvent.postValue(Pair(3, Error(throwable = Throwable())))
            }
        }
    }
}
