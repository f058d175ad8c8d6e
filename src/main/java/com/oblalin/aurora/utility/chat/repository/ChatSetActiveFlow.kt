/*
 * Marks the conversation with the given id active through the repository's API service, emitting a
 * loading value before the request and the mapped result after it.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatSetActiveResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class ChatSetActiveFlow(
    private val repo: ChatRepo,
    private val conversationId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatSetActiveResult>>>) {
        collector.emit(Resource.Loading(true))
        val response = repo.zeusApiService.chatSetActive(conversationId)
        // Reached only if the call returns; an exception skips this emit.
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
