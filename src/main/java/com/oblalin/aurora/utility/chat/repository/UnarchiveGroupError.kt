package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UnarchiveGroupResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Emits one Error with null data and message "error"; ResourceMapper.mapError(e) supplies the details.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<UnarchiveGroupResult>>>.unarchiveGroupError(repo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
