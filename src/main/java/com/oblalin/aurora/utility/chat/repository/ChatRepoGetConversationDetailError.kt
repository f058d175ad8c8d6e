/*
 * Emits one error Resource when loading conversation detail fails, using the same result type as
 * the by-user-id lookup.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ConversationDataByUserIdResult>>>.emitConversationDetailError(
    repo: ChatRepo,
    e: Throwable
) {
    // Data is null, and mapError(e) supplies the details.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
