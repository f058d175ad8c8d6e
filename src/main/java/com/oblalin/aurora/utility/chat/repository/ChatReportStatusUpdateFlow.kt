/*
 * Runs one chat report status update against the API service held by the repository, emitting a
 * loading value before the call and the mapped response after it.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper
import java.util.WeakHashMap

internal class ChatReportStatusUpdateFlow(
    private val repo: ChatRepo,
    private val id: String,
    private val params: WeakHashMap<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>) {
        collector.emit(Resource.Loading(true))
        // If this call throws, invoke exits having emitted only the loading value.
        val response = repo.zeusApiService.chatReportStatusUpdate(id, params)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
