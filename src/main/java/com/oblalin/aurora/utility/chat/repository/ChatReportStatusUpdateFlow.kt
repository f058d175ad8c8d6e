package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapper.ResourceMapper
import java.util.WeakHashMap

internal class ChatReportStatusUpdateFlow(
    private val repo: ChatRepo,
    private val id: String,
    private val params: WeakHashMap<String, String>
) {
    /**
     * Loading is emitted before the request, so collectors see it first. If the call throws, no
     * mapped result is emitted here.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<u0_2>>>) {
        collector.emit(Resource.Loading(true))
        val response = repo.apiService.chatReportStatusUpdate(id, params)
        collector.emit(ResourceMapper.mapResponse(repo, response))
    }
}
