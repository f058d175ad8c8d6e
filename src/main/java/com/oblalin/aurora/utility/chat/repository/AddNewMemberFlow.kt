/*
 * Emits add-member request states to a flow collector: loading, then the mapped service response;
 * the companion function emits one Error built from a given Throwable.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.AddMemberResult
import java.util.WeakHashMap
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<AddMemberResult>>>.addNewMember(
    repo: ChatRepo,
    request: WeakHashMap<String, Any>,
) {
    // Emitted before the suspending call so collectors see loading while the request runs.
    emit(Resource.Loading(true))
    val response = repo.zeusApiService.addNewMember(request)
    emit(ResourceMapper.mapResponse(response))
}

internal suspend fun FlowCollector<Resource<BaseResponse<AddMemberResult>>>.addNewMemberError(
    repo: ChatRepo,
    e: Throwable,
) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
