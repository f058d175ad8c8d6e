/*
 * Loads a conversation by user id and emits Loading, then the mapped API response, in that order.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ConversationDataByUserIdResult>>>.fetchConversationByUserId(
    repo: ChatRepo,
    data: WeakHashMap<String, Any>
) {
    // This is sent before the suspend call so collectors can show progress while the call runs.
    emit(Resource.Loading(true))
    emit(
        ResourceMapper.mapResponse(
            repo.zeusApiService.getConversationByUserId(data)
        )
    )
}
