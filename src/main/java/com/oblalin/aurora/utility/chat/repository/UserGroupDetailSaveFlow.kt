/*
 * Emits a loading state, passes id and request to the API service's group detail save call, then
 * emits the response as mapped by ResourceMapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper
import java.util.WeakHashMap

internal suspend fun userGroupDetailSaveFlow(
    chatRepo: ChatRepo,
    id: String,
    request: WeakHashMap<String, Any>,
    collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>
) {
    collector.emit(Resource.Loading(true))
    // A throw here ends the function with Loading(true) already emitted and nothing after it.
    val response = chatRepo.zeusApiService.userGroupDetailSave(id, request)
    collector.emit(ResourceMapper.mapResponse(response))
}
