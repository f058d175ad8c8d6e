/*
 * Fetches chat messages and emits the mapped API response. Unlike the conversation, member and
 * saved-message loaders, it emits no loading state beforehand.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector
import java.util.WeakHashMap

suspend fun FlowCollector<Resource<BaseResponse<ChatMessageListResult>>>.emitChatMessages(
    repo: ChatRepo,
    data: WeakHashMap<String, Any>
) {
    // The parameters are passed as a WeakHashMap, so an entry may be dropped once its key has no
    // strong reference.
    val result = repo.zeusApiService.getChatMessages(data)
    emit(ResourceMapper.mapResponse(result))
}
