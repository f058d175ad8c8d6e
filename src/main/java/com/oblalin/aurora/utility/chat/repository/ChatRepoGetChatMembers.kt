/*
 * Fetches chat members for a flow collector. It emits a loading state first, then emits the API
 * result for the given parameters as mapped by ResourceMapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMembersResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

suspend fun FlowCollector<Resource<BaseResponse<ChatMembersResult>>>.emitChatMembers(
    repo: ChatRepo,
    params: HashMap<String, Any>
) {
    emit(Resource.Loading(true))
    // A failure here is not caught, so the mapped emit is skipped.
    val result = repo.zeusApiService.getChatMembers(params)
    emit(ResourceMapper.mapResponse(result))
}
