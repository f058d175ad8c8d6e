/*
 * Runs the group-chat name check as a cold flow: each collection emits Loading, calls the service
 * once, emits the mapped response, and turns any thrown exception into one Error.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.CheckNameResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun ChatRepo.checkGroupChatName(name: String): Flow<Resource<BaseResponse<CheckNameResult>>> = flow {
    emit(Resource.Loading(true))
    val response = zeusApiService.checkGroupChatName(name)
    emit(ResourceMapper.mapResponse(response))
}.catch { emitCheckGroupChatNameError(it) }

/**
 * Runs inside catch, so it handles exceptions thrown by the service call or by mapping, not ones
 * raised downstream by the collector.
 */
private suspend fun FlowCollector<Resource<BaseResponse<CheckNameResult>>>.emitCheckGroupChatNameError(cause: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(cause)))
}
