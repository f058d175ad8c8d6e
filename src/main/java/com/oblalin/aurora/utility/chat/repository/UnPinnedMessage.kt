package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapping.ResourceMapper

/**
 * Emits Loading, then the mapped response; exceptions thrown by the call propagate to the
 * collector.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<u0_2>>>.unPinnedMessage(repo: ChatRepo, id: String) {
    emit(Resource.Loading(loading = true))
    val response = repo.apiService.unPinnedMessage(id)
    emit(ResourceMapper.mapResponse(repo, response))
}
