/*
 * Emits one error Resource for a failed chat-user lookup by id.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ChatUserIdResult>>>.emitChatUserByIdError(
    repo: ChatRepo,
    e: Throwable
) {
    // Data is null, the text is the constant "error", and mapError(e) supplies the details.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
