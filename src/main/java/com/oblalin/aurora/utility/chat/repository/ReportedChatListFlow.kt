/*
 * Requests the list of reported conversations from the repo's API service, with no arguments, and
 * emits Loading and then the mapped response to the collector.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ReportedConversationsListResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow for fetching reported chat list
 */
internal class ReportedChatListFlow(private val repo: ChatRepo) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ReportedConversationsListResult>>>) {
        // Emitted before the request, so collectors see a loading state while the request is in
        // flight.
        collector.emit(Resource.Loading(true))
        val response = repo.zeusApiService.getReportedConversationsList()
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
