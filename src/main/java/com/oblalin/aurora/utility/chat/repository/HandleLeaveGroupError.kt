package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.mapException

/**
 * Data is null and the message fixed, so only errorModel reflects the throwable.
 */
suspend fun FlowCollector<Resource<BaseResponse<String>>>.handleLeaveGroupError(chatRepo: ChatRepo, e: Throwable) {
    val errorModel = chatRepo.mapException(e)
    emit(Resource.Error(null, "error", errorModel))
}
