/*
 * Saves the chat message with the given id through the repository's API service, emitting loading
 * first and then the mapped response, so collectors see the pending state before the network
 * result.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal class ChatSaveMessageFlow(
    private val repo: ChatRepo,
    private val id: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>) {
        collector.emit(Resource.Loading(true))
        // A throw here ends invoke after only the loading value.
        val response = repo.zeusApiService.saveMessage(id)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
