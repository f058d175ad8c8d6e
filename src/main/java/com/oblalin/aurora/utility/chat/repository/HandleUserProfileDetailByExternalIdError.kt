package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Error without data; the message is always "error", so only errorModel depends on
 * e.
 */
suspend fun FlowCollector<Resource<GetProfileDetailByExternalIdResponse>>.handleUserProfileDetailByExternalIdError(chatRepo: ChatRepo, e: Throwable) {
    val errorModel = ResourceMapper.mapError(e)
    emit(Resource.Error(null, "error", errorModel))
}
