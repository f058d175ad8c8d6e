/*
 * Routes a conversation-list response into the view model list chosen by the conversationType
 * entry in params: DIRECT, GROUP or ARCHIVE. Success and error both end pull-to-refresh and hide
 * the skeleton, while loading shows it only when showSkeletonOnLoad is set. Errors are posted as
 * an error event, from the server's first error when present or else from the throwable.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import app.prefs.CollectionUtils
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatConversationResult
import com.oblalin.aurora.commons.model.chat.InboxListRecord
import kotlinx.coroutines.flow.FlowCollector

class ConversationListCollector(
    private val viewModel: ChatViewModel,
    private val params: HashMap<String, Any>,
    private val showSkeletonOnLoad: Boolean
) : FlowCollector<Resource<BaseResponse<ChatConversationResult>>> {
    override suspend fun emit(value: Resource<BaseResponse<ChatConversationResult>>) {
        when (value) {
            is Resource.Success -> {
                viewModel.isPullToRefresh.value = false
                // A missing or non-String type falls to else, so no list changes, though the
                // skeleton is still hidden below.
                when (params["conversationType"] as? String) {
                    "DIRECT" -> {
                        // Each new record looks up the old one by id, so with old a online and new
                        // records a and b, a stays online and b gets false; the lookup scans the
                        // whole current list for every record.
                        val current = viewModel.conversationsDirect
                        // Keep the online status already known for each conversation
                        val mergedList = value.data?.result?.records?.map { newConversation ->
                            val oldConversation =
                                current.value?.find { it?.id == newConversation?.id }
                            newConversation?.copy(
                                onlineStatus = oldConversation?.onlineStatus ?: false
                            )
                        }
                        // DIRECT and GROUP pass through CollectionUtils.sanitize, while ARCHIVE
                        // below stores the records as they came, null included.
                        current.value = CollectionUtils.sanitize(mergedList)
                    }
                    "GROUP" -> {
                        viewModel.conversationsGroup.value =
                            CollectionUtils.sanitize(value.data?.result?.records)
                    }
                    "ARCHIVE" -> {
                        viewModel.archived.value = value.data?.result?.records
                    }
                    else -> {
                        /*Nothing to do.*/
                    }
                }
                viewModel.hideSkeletonLayout.value = View.GONE
            }
            is Resource.Loading -> {
                if (showSkeletonOnLoad)
                    viewModel.hideSkeletonLayout.value = View.VISIBLE
            }
            is Resource.Error -> {
                viewModel.isPullToRefresh.value = false
                viewModel.hideSkeletonLayout.value = View.GONE
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                viewModel.hideSkeletonLayout.value = View.GONE
            }
        }
    }
}
