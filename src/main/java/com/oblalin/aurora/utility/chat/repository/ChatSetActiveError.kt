/*
 * Provides a shared error emitter for flows that yield a set-active result.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatSetActiveResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Internal rather than private, so other files in the module can call it from their catch blocks;
 * the data argument is null and the message is fixed.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatSetActiveResult>>>.emitChatSetActiveError(cause: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(cause)))
}
