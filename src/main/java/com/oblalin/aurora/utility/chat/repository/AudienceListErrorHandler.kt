package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.AudienceListResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.ResourceMapper

/**
 * Emits a single error carrying no data and a fixed "error" message, with the cause from
 * mapThrowable.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<AudienceListResult>>>.emitAudienceListError(
    chatRepo: ChatRepo, e: Throwable
) {
    emit(
        Resource.Error(
            null, "error", ResourceMapper.mapThrowable(e)
        )
    )
}
