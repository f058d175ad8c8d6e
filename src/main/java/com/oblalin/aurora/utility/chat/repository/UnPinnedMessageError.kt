/*
 * Emits one Error for a failed unpin, with null data and details mapped from the throwable.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.unPinnedMessageError(repo: ChatRepo, e: Throwable) {
    // The message is always the fixed text "error".
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
