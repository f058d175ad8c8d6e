package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupsListResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.mapException

/**
 * Emits one Error with null data and the fixed message "error"; only errorModel varies with the
 * throwable.
 */
suspend fun FlowCollector<Resource<BaseResponse<UserGroupsListResult>>>.handleUserGroupsListError(chatRepo: ChatRepo, e: Throwable) {
    val errorModel = chatRepo.mapException(e)
    emit(Resource.Error(null, "error", errorModel))
}
