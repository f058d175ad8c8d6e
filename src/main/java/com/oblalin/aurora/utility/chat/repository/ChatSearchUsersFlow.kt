/*
 * Searches chat users by the given text through the repository's API service, emitting a loading
 * value and then the mapped search response to the collector.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatSearchUsersResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal class ChatSearchUsersFlow(
    private val repo: ChatRepo,
    private val search: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatSearchUsersResult>>>) {
        collector.emit(Resource.Loading(true))
        // The search text is passed as given; an empty string is not filtered here.
        val response = repo.zeusApiService.chatSearchUsers(search)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
