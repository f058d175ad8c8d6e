package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class GroupInfoErrorHandler(private val repo: ChatRepo) {
    /**
     * Emits one Error for any throwable: null first argument, fixed "error" text, with the detail
     * taken from mapError(e).
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<ChatNewDMResult>>>, e: Throwable
    ) {
        collector.emit(
            Resource.Error(
                null, "error", ResourceMapper.mapError(e)
            )
        )
    }
}
