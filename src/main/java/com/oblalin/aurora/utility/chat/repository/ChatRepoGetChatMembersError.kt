/*
 * Emits one error resource for the members flow, with no data, the fixed message "error" and
 * details from mapError.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMembersResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<ChatMembersResult>>>.emitChatMembersError(
    repo: ChatRepo,
    e: Throwable
) {
    // Nothing else is emitted, so collectors see only this error.
    emit(
        Resource.Error(
            null,
            "error",
            ResourceMapper.mapError(e)
        )
    )
}
