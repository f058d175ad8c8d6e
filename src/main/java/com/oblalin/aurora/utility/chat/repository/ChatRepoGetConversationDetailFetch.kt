/*
 * Loads one conversation's detail by conversationId and emits Loading, then the mapped response,
 * using the same result type as the by-user-id lookup.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ConversationDataByUserIdResult>>>.fetchConversationDetail(
    repo: ChatRepo,
    conversationId: String
) {
    // This is emitted first so collectors can show progress during the suspend call.
    emit(Resource.Loading(true))
    emit(
        ResourceMapper.mapResponse(
            repo.zeusApiService.getConversationDetail(conversationId)
        )
    )
}
