package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal suspend fun userGroupMemberAddErrorHandler(
    chatRepo: ChatRepo,
    e: Throwable,
    collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>
) {
    // Data is null and the message fixed; details come only from ResourceMapper.mapError(e).
    collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
