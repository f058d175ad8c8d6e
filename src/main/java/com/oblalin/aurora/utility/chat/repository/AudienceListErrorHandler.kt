package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.AudienceListResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Emits a single error carrying no data and a fixed "error" message, with the cause from
 * mapError.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<AudienceListResult>>>.emitAudienceListError(
    chatRepo: ChatRepo, e: Throwable
) {
    emit(
        Resource.Error(
            null, "error", ResourceMapper.mapError(e)
        )
    )
}
