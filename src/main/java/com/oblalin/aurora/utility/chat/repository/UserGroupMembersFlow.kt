/*
 * Emits a loading state, fetches the member list for id with the request map, then emits the
 * response mapped into a resource typed to UserGroupMemberListResponse.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupMemberListResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import java.util.WeakHashMap

internal suspend fun userGroupMembersFlow(
    chatRepo: ChatRepo,
    id: String,
    request: WeakHashMap<String, Any>,
    collector: FlowCollector<Resource<BaseResponse<UserGroupMemberListResponse>>>
) {
    collector.emit(Resource.Loading(true))
    // If this call throws, the collector has seen only Loading(true), and the exception goes on to
    // the caller.
    val response = chatRepo.zeusApiService.userGroupMembers(id, request)
    collector.emit(ResourceMapper.mapResponse(response))
}
