/*
 * Creates a direct-message chat through the service as a flow that emits Loading, then either the
 * mapped result or an Error built from any exception the request or mapping throws.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper
import java.util.WeakHashMap

fun ChatRepo.createNewDM(request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatNewDMResult>>> = flow {
    emit(Resource.Loading(true))
    // The request map is passed to the service as given, and its keys and values are not checked
    // here.
    val response = zeusApiService.createNewChatDM(request)
    emit(ResourceMapper.mapResponse(response))
}.catch { emitCreateNewDMError(it) }

private suspend fun FlowCollector<Resource<BaseResponse<ChatNewDMResult>>>.emitCreateNewDMError(cause: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(cause)))
}
