package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapResponse

internal suspend fun FlowCollector<Resource<BaseResponse<List<GetUserGroupByIdRecord>>>>.emitUserGroupById(
    repo: ChatRepo,
    id: String
) {
    // Emitted before getUserGroupById is called, so a failing request leaves loading as the last
    // value.
    emit(Resource.Loading(true))
    emit(mapResponse(repo, repo.apiService.getUserGroupById(id)))
}
