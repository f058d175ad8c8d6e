/*
 * Changes a group member's role through the service and reports it as flow states, loading then
 * mapped response; the error function emits an Error for a supplied Throwable.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleRequest
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ChangeGroupUserRoleResult>>>.changeGroupUserRole(
    repo: ChatRepo,
    userId: String,
    request: ChangeGroupUserRoleRequest,
) {
    emit(Resource.Loading(true))
    // userId travels as a separate argument alongside the request body; both are passed unchanged.
    val response = repo.zeusApiService.changeGroupUserRole(userId, request)
    emit(ResourceMapper.mapResponse(response))
}

internal suspend fun FlowCollector<Resource<BaseResponse<ChangeGroupUserRoleResult>>>.changeGroupUserRoleError(
    repo: ChatRepo,
    e: Throwable,
) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
