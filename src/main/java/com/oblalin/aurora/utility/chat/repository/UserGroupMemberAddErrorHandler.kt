package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapper.ResourceMapper

internal suspend fun userGroupMemberAddErrorHandler(
    chatRepo: ChatRepo,
    e: Throwable,
    collector: FlowCollector<Resource<BaseResponse<u0_2>>>
) {
    // Data is null and the message fixed; details come only from ResourceMapper.toError(e).
    collector.emit(Resource.Error(null, "error", ResourceMapper.toError(e)))
}
