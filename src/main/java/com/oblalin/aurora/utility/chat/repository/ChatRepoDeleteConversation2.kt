package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapping.ResourceMapper
import okhttp3.u0_2

internal suspend fun ChatRepo.deleteConversation2(
    collector: FlowCollector<Resource<BaseResponse<u0_2>>>,
    e: Throwable,
) {
  // Same error shape as the other handlers: null data, message "error", mapped exception.
  collector.emit(Resource.Error(null, message = "error", exception = ResourceMapper.mapException(e)))
}
