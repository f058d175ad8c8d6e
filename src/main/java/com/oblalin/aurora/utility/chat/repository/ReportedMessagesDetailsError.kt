package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessageDetailResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapError

/**
 * Emits an error with null data and the fixed message "error"; only mapError(e) carries the
 * failure details.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessageDetailResult>>>.emitReportedMessagesDetailsError(e: Throwable) =
    emit(Resource.Error(null, "error", mapError(e)))
