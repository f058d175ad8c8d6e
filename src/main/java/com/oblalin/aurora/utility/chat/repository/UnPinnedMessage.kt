/*
 * Unpins a message by id, emitting Loading before the API call and the mapped response after.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.unPinnedMessage(repo: ChatRepo, id: String) {
    emit(Resource.Loading(loading = true))
    // A throw here skips the final emission.
    val response = repo.zeusApiService.unPinnedMessage(id)
    emit(ResourceMapper.mapResponse(response))
}
