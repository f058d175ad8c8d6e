/*
 * Emits Loading, then the mapped result of the leaveGroup call for id, into the collecting flow.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<String>>>.leaveGroup(chatRepo: ChatRepo, id: String) {
    emit(Resource.Loading(true))

    // Nothing catches a throw here, so it escapes after Loading.
    val response = chatRepo.zeusApiService.leaveGroup(id)
    emit(ResourceMapper.mapResponse(response))
}
