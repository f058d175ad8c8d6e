/*
 * Fetches the reported-message details for one id via the repo's API service; the collector gets
 * Loading, then the response converted by ResourceMapper.mapResponse.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessageDetailResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow for fetching reported messages detail
 */
internal class ReportedMessagesDetailsFlow(private val repo: ChatRepo,private val id : String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatReportedMessageDetailResult>>>) {
        collector.emit(Resource.Loading(true))
        val response = repo.zeusApiService.getReportedMessagesDetail(id)
        // Reached only when the call returned; an exception from it propagates out of invoke
        // instead.
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
