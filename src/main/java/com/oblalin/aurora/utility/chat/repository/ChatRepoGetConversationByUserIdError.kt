/*
 * Emits one error Resource when loading a conversation by user id fails.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ConversationDataByUserIdResult>>>.emitConversationByUserIdError(
    repo: ChatRepo,
    e: Throwable
) {
    // Data is null and the text is fixed, while mapError(e) turns the exception into the details.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
