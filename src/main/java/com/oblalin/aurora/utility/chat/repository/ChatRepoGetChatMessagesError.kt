/*
 * Emits one error resource for the messages flow, with null data, the message "error" and details
 * mapped from the throwable.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<ChatMessageListResult>>>.emitChatMessagesError(
    repo: ChatRepo,
    e: Throwable
) {
    // Only mapError reads the throwable.
    emit(
        Resource.Error(
            null,
            "error",
            ResourceMapper.mapError(e)
        )
    )
}
