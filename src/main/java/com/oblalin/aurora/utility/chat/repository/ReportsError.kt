/*
 * Wraps a Throwable from the reports request as an error Resource.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportsResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The data is null and the text is fixed, so ResourceMapper.mapError(e) alone distinguishes
 * failures.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportsResult>>>.emitReportsError(e: Throwable) =
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
