package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ActivitiesResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Emits one error with no data and the fixed "error" message; the cause comes from mapError.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ActivitiesResult>>>.emitChatActivitiesError(
    chatRepo: ChatRepo, e: Throwable
) {
    emit(
        Resource.Error(
            null, "error", ResourceMapper.mapError(e)
        )
    )
}
