/*
 * Loads the detail of one message, by id, from the repo's API service and reports it to a flow
 * collector as Loading followed by the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageDetailResponseResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow for fetching message detail
 */
internal class MessageDetailFlow(private val repo: ChatRepo,private val id : String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatMessageDetailResponseResult>>>) {
        collector.emit(Resource.Loading(true))
        // Suspends until the call returns; a throw skips the second emit.
        val response = repo.zeusApiService.getMessageDetail(id)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
