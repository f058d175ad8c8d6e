package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupsListResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one Error with null data and the fixed message "error"; only the mapped error varies with
 * the throwable.
 */
suspend fun FlowCollector<Resource<BaseResponse<UserGroupsListResult>>>.handleUserGroupsListError(chatRepo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
