package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Data is null and the message fixed, so only the mapped error reflects the throwable.
 */
suspend fun FlowCollector<Resource<BaseResponse<String>>>.handleLeaveGroupError(chatRepo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
