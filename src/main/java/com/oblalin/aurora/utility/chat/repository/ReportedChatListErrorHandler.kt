package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ReportedConversationsListResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class ReportedChatListErrorHandler(private val repo: ChatRepo) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<ReportedConversationsListResult>>>,
        e: Throwable
    ) {
        // Every failure yields the same shape: null first argument, fixed "error" text, and
        // mapError(e) for the cause.
        collector.emit(
            Resource.Error(
                null,
                "error",
                ResourceMapper.mapError(e)
            )
        )
    }
}
