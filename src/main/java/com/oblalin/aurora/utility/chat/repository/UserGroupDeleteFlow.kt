/*
 * Deletes a user group by id as a flow: it emits loading, awaits the API call, then emits the
 * mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import okhttp3.ResponseBody

/** Emits loading, then the mapped result of deleting the user group */
internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.userGroupDeleteFlow(
    repo: ChatRepo,
    zeusApiService: ZeusApiService,
    id: String
) {
    emit(Resource.Loading(true))
    // Only the id is sent here, with no request body map, unlike the deactivate call.
    val response = zeusApiService.userGroupDelete(id)
    emit(ResourceMapper.mapResponse(response))
}
