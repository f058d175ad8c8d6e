package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessageDetailResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an error with null data and the fixed message "error"; only ResourceMapper.mapError(e) carries the
 * failure details.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessageDetailResult>>>.emitReportedMessagesDetailsError(e: Throwable) =
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
