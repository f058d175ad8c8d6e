package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapping.ResourceMapper

/**
 * Emits only the Error state, with no preceding Loading and no data.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<u0_2>>>.reportConversationError(repo: ChatRepo, e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
