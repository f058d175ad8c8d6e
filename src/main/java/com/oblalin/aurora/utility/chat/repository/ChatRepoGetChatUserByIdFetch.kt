/*
 * Fetches one chat user by id through repo.zeusApiService and emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ChatUserIdResult>>>.fetchChatUserById(
    repo: ChatRepo,
    id: String
) {
    // No Loading state comes before this, so the collector receives only the single mapped result.
    emit(
        ResourceMapper.mapResponse(
            repo.zeusApiService.getChatUserById(id)
        )
    )
}
