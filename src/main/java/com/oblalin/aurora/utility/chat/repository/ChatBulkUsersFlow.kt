/*
 * Emits loading, requests users in bulk for the given string list and emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.chat.ChatGetBulkUsersResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<ChatGetBulkUsersResult>>.emitChatBulkUsers(
    chatRepo: ChatRepo, params: List<String>
) {
    emit(Resource.Loading(true))
    // The list is sent in one request; exceptions propagate.
    val response = chatRepo.zeusApiService.getChatBulkUsers(params)
    emit(ResourceMapper.mapResponse(response))
}
