package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

/**
 * Emits a single Error without data, message "error"; details come from ResourceMapper.mapError(e).
 */
internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.removeUserFromGroupError(repo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
