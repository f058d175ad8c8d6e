package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageDetailResponseResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class MessageDetailErrorHandler(private val repo: ChatRepo) {
    /**
     * Turns any throwable into a single Error emission: null first argument, fixed text, and the
     * cause mapped by mapError.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<ChatMessageDetailResponseResult>>>,
        e: Throwable
    ) {
        collector.emit(
            Resource.Error(
                null,
                "error",
                ResourceMapper.mapError(e)
            )
        )
    }
}
