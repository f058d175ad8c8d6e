package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UnarchiveGroupResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.ResourceMapper

/**
 * Loading precedes the request; the result goes through mapResult rather than mapResponse,
 * matching its UnarchiveGroupResult body.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<UnarchiveGroupResult>>>.unarchiveGroup(repo: ChatRepo,params:String) {
    emit(Resource.Loading(loading = true))
    val response = repo.apiService.unarchiveGroup(params)
    emit(ResourceMapper.mapResult(repo, response))
}
