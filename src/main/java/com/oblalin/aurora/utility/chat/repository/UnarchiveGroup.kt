/*
 * Unarchives a group by id through the API service for collectors of UnarchiveGroupResult.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UnarchiveGroupResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Loading precedes the request; then the mapped UnarchiveGroupResult.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<UnarchiveGroupResult>>>.unarchiveGroup(repo: ChatRepo,id:String) {
    emit(Resource.Loading(loading = true))
    // The id is passed unchanged; a throw here leaves collectors with only the Loading emission.
    val response = repo.zeusApiService.unarchiveGroup(id)
    emit(ResourceMapper.mapResponse(response))
}
