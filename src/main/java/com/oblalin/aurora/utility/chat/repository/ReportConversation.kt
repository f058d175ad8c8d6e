/*
 * Reports a conversation through the API service, emitting Loading and then the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.reportConversation(repo: ChatRepo, params: WeakHashMap<String, Any>) {
    emit(Resource.Loading(loading = true))
    // If this call throws, nothing after Loading is emitted and the exception propagates to the
    // caller.
    val response = repo.zeusApiService.reportConversation(params)
    emit(ResourceMapper.mapResponse(response))
}
