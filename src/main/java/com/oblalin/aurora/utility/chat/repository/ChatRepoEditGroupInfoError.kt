/*
 * Emits one data-less error resource when editing group info fails; its type matches
 * editGroupInfoFlow's result, so both can feed the same collector.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun ChatRepo.emitEditGroupInfoError(
    collector: FlowCollector<Resource<BaseResponse<ChatNewDMResult>>>,
    e: Throwable,
) {
  collector.emit(Resource.Error(null, message = "error", exception = ResourceMapper.mapError(e)))
}
