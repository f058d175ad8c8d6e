/*
 * Emits loading, then fetches chat activities with the given params and emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ActivitiesResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ActivitiesResult>>>.emitChatActivities(
    chatRepo: ChatRepo, params: HashMap<String, Any>
) {
    // Loading goes out first, so collectors see it even if the request throws.
    emit(Resource.Loading(true))
    val response = chatRepo.zeusApiService.getChatActivities(params)
    emit(ResourceMapper.mapResponse(response))
}
