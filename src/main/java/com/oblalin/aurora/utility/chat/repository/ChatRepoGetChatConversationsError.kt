/*
 * Turns a caught throwable into one error emission for the conversations flow, with no data and
 * the fixed message "error".
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatConversationResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<ChatConversationResult>>>.emitChatConversationsError(
    repo: ChatRepo,
    e: Throwable
) {
    // The failure details come only from ResourceMapper.mapError.
    emit(
        Resource.Error(
            null,
            "error",
            ResourceMapper.mapError(e)
        )
    )
}
