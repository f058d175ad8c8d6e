package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.mapResponse

/**
 * Loading is emitted first; the mapped response follows only if the network call returns without
 * throwing.
 */
suspend fun FlowCollector<Resource<GetProfileDetailByExternalIdResponse>>.fetchUserProfileDetailByExternalId(chatRepo: ChatRepo, id: String) {
    emit(Resource.Loading(true))

    val response = chatRepo.zeusApiService.getUserProfileDetailByExternalId(id)
    emit(chatRepo.mapResponse(response))
}
