/*
 * Converts a throwable raised while updating a user's status into one error emission on the flow
 * being collected.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/** Error emission for updateUserStatus */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatUserIdResult>>>.handleUpdateUserStatusError(e: Throwable) {
    // Data is null, the message is the fixed text "error", and the detail comes from
    // ResourceMapper.mapError.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
