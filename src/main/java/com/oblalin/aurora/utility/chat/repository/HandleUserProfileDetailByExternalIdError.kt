package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Error without data; the message is always "error", so only the mapped error
 * depends on e.
 */
suspend fun FlowCollector<Resource<GetProfileDetailByExternalIdResponse>>.handleUserProfileDetailByExternalIdError(chatRepo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
