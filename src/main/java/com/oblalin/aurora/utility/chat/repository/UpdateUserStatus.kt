/*
 * Updates user status from a parameter map and emits the mapped ChatUserIdResult response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ChatUserIdResult>>>.updateUserStatus(repo: ChatRepo, params: WeakHashMap<String, Any>) {
    // Unlike the other requests here, no Loading precedes this call, so collectors get only the
    // result.
    val response = repo.zeusApiService.updateUserStatus(params)
    emit(ResourceMapper.mapResponse(response))
}
