/*
 * Reports archiving a group, identified by id, as flow states: loading first, then the mapped
 * response from the service.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ArchiveGroupResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ArchiveGroupResult>>>.archiveGroup(
    repo: ChatRepo,
    id: String,
) {
    emit(Resource.Loading(true))
    val response = repo.zeusApiService.archiveGroup(id)
    emit(ResourceMapper.mapResponse(response))
}

/**
 * Catches nothing itself: emits one Error with a null first argument and the fixed text "error"
 * for a Throwable the caller supplies.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ArchiveGroupResult>>>.archiveGroupError(
    repo: ChatRepo,
    e: Throwable,
) {
    // The Error holds the mapped error rather than e itself.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
