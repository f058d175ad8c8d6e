package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Data is null and the message is always "error", so only ResourceMapper.mapError(e) tells failures apart.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessagesListResult>>>.emitReportedMessagesListError(e: Throwable) =
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
