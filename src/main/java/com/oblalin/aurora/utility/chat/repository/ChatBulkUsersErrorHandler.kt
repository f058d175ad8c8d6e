/*
 * Turns a throwable into one error resource: null data, fixed "error" message, cause from
 * mapError; the result type lacks the BaseResponse wrapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.chat.ChatGetBulkUsersResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<ChatGetBulkUsersResult>>.emitChatBulkUsersError(
    chatRepo: ChatRepo, e: Throwable
) {
    emit(
        Resource.Error(
            null, "error", ResourceMapper.mapError(e)
        )
    )
}
