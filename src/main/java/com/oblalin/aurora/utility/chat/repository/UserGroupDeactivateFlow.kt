/*
 * Deactivates a user group as a flow: it emits loading, sends the group id with the request map to
 * the API, then emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import java.util.WeakHashMap
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import okhttp3.ResponseBody

/** Emits loading, then the mapped result of deactivating the user group */
internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.userGroupDeactivateFlow(
    repo: ChatRepo,
    zeusApiService: ZeusApiService,
    id: String,
    request: WeakHashMap<String, Any>
) {
    // Loading must come before the suspending call so that collectors see progress first.
    emit(Resource.Loading(true))
    // An exception here skips the final emission.
    val response = zeusApiService.userGroupDeactivate(id, request)
    emit(ResourceMapper.mapResponse(response))
}
