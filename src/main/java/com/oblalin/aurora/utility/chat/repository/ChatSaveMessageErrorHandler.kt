/*
 * Emits one error value to the collector for a throwable raised while saving a chat message.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal class ChatSaveMessageErrorHandler(
    private val repo: ChatRepo
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>, t: Throwable) {
        // Data is null and the message is the fixed text "error".
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(t)))
    }
}
