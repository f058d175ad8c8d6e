/*
 * Fetches chat conversations for a flow collector. It emits a loading state first, then calls the
 * API with the given query parameters and emits the response as mapped by ResourceMapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatConversationResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<BaseResponse<ChatConversationResult>>>.emitChatConversations(
    repo: ChatRepo,
    params: HashMap<String, Any>
) {
    emit(Resource.Loading(true))
    // Nothing here catches a failure, so it escapes before the second emit.
    val result = repo.zeusApiService.getChatConversations(params)
    emit(ResourceMapper.mapResponse(result))
}
