/*
 * Emits one error Resource for a failed saved-messages load.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.SavedMessagesResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<SavedMessagesResult>>>.emitChatSavedMessagesError(
    repo: ChatRepo,
    e: Throwable
) {
    // Data is null and the message is fixed, while ResourceMapper.mapError(e) supplies the
    // details.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
