/*
 * Emits one data-less error resource for a failed conversation deletion, with the throwable
 * converted by ResourceMapper.mapError.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import okhttp3.ResponseBody

internal suspend fun ChatRepo.emitDeleteConversationError(
    collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>,
    e: Throwable,
) {
  // The message is constant, so callers must read the exception.
  collector.emit(Resource.Error(null, message = "error", exception = ResourceMapper.mapError(e)))
}
