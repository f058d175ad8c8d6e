/*
 * Emits Loading, then the mapped result of getUserProfileDetailByExternalId for id from chatRepo's
 * API service.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<GetProfileDetailByExternalIdResponse>>.fetchUserProfileDetailByExternalId(chatRepo: ChatRepo, id: String) {
    emit(Resource.Loading(true))

    // Nothing catches a throw here, so it escapes after Loading was emitted.
    val response = chatRepo.zeusApiService.getUserProfileDetailByExternalId(id)
    emit(ResourceMapper.mapResponse(response))
}
