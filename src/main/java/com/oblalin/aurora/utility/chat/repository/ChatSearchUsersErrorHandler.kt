/*
 * Emits one error value, typed for user search results, to the collector for a throwable raised
 * during a chat user search.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatSearchUsersResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class ChatSearchUsersErrorHandler(
    private val repo: ChatRepo
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatSearchUsersResult>>>, t: Throwable) {
        // No partial results are kept; data is null.
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(t)))
    }
}
