/*
 * Sends a chat content moderation request and emits loading, then the mapped response; unlike the
 * other flows, the result type is not wrapped in BaseResponse.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.chat.ChatContentModerationResponse
import com.oblalin.aurora.commons.model.chat.ContentModerationRequest
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<ChatContentModerationResponse>>.chatContentModeration(
    repo: ChatRepo,
    comment: ContentModerationRequest,
) {
    emit(Resource.Loading(true))
    val response = repo.zeusApiService.chatContentModeration(comment)
    emit(ResourceMapper.mapResponse(response))
}
