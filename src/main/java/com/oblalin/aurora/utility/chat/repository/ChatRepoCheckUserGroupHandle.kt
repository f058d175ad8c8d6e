/*
 * Follows the same Loading, call, map and catch sequence as the name check, but checks a handle
 * and carries a Boolean payload.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun ChatRepo.checkUserGroupHandle(handle: String): Flow<Resource<BaseResponse<Boolean>>> = flow {
    emit(Resource.Loading(true))
    // If this call throws, the Loading already emitted is followed by an Error, so collectors
    // should not treat Loading as a final state.
    val response = zeusApiService.checkUserGroupHandle(handle)
    emit(ResourceMapper.mapResponse(response))
}.catch { emitCheckUserGroupHandleError(it) }

private suspend fun FlowCollector<Resource<BaseResponse<Boolean>>>.emitCheckUserGroupHandleError(cause: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(cause)))
}
