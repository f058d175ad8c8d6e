/*
 * Emits loading, fetches the current chat auth data, which takes no parameters, and emits the
 * mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatAuthMeResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ChatAuthMeResult>>>.emitChatAuthData(
    chatRepo: ChatRepo
) {
    emit(Resource.Loading(true))
    // An exception here propagates; only loading has been emitted.
    val response = chatRepo.zeusApiService.getChatAuthMeData()
    emit(ResourceMapper.mapResponse(response))
}
