/*
 * Looks up a user group by id through the repo's API service and emits loading, then the mapped
 * response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<BaseResponse<List<GetUserGroupByIdRecord>>>>.emitUserGroupById(
    repo: ChatRepo,
    id: String
) {
    emit(Resource.Loading(true))
    // Unlike the list and reports flows, this request takes only the id string rather than a
    // params map.
    emit(ResourceMapper.mapResponse(
            repo.zeusApiService.getUserGroupById(id)))
}
