/*
 * Emits Loading, then the mapped result of getUserGroups called with the request map, into the
 * collecting flow.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupsListResult
import kotlinx.coroutines.flow.FlowCollector
import java.util.WeakHashMap

suspend fun FlowCollector<Resource<BaseResponse<UserGroupsListResult>>>.fetchUserGroupsList(chatRepo: ChatRepo, request: WeakHashMap<String, Any>) {
    emit(Resource.Loading(true))

    // Nothing catches a throw here, so it escapes with Loading as the last emission.
    val response = chatRepo.zeusApiService.getUserGroups(request)
    emit(ResourceMapper.mapResponse(response))
}
