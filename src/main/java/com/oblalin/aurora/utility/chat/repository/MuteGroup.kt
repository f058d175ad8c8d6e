/*
 * Passes id and request to muteGroup on chatRepo's API service and emits only the mapped response,
 * with no Loading marker before it.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.MuteGroupRequest
import com.oblalin.aurora.commons.model.chat.MuteGroupResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<MuteGroupResult>>>.muteGroup(
    chatRepo: ChatRepo,
    id: String,
    request: MuteGroupRequest
) {
    // Nothing catches a throw here, so it escapes before anything has been emitted.
    val response = chatRepo.zeusApiService.muteGroup(id, request)
    emit(ResourceMapper.mapResponse(response))
}
