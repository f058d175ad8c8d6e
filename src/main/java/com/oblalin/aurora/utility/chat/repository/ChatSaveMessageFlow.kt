package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapper.ResourceMapper

internal class ChatSaveMessageFlow(
    private val repo: ChatRepo,
    private val id: String
) {
    /**
     * Emits Loading(true), then the mapped saveMessage response. An exception from the call skips
     * the second emission.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<u0_2>>>) {
        collector.emit(Resource.Loading(true))
        val response = repo.apiService.saveMessage(id)
        collector.emit(ResourceMapper.mapResponse(repo, response))
    }
}
