package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.mapException

/**
 * Emits a single Error without data; the message is always "error", so only errorModel depends on
 * e.
 */
suspend fun FlowCollector<Resource<GetProfileDetailByExternalIdResponse>>.handleUserProfileDetailByExternalIdError(chatRepo: ChatRepo, e: Throwable) {
    val errorModel = chatRepo.mapException(e)
    emit(Resource.Error(null, "error", errorModel))
}
