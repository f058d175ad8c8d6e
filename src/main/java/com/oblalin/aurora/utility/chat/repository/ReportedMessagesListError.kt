package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapError

/**
 * Data is null and the message is always "error", so only mapError(e) tells failures apart.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessagesListResult>>>.emitReportedMessagesListError(e: Throwable) =
    emit(Resource.Error(null, "error", mapError(e)))
