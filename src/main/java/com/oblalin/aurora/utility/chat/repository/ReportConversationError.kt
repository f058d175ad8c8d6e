/*
 * Turns a failure into one Error emission for the same flow type that reportConversation emits.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.reportConversationError(repo: ChatRepo, e: Throwable) {
    // Data stays null; the throwable only feeds the mapped error details.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
