/*
 * Emits one error value to the collector for a throwable raised while updating a chat report
 * status.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import mapper.ResourceMapper

internal class ChatReportStatusUpdateErrorHandler(
    private val repo: ChatRepo
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ResponseBody>>>, t: Throwable) {
        // Data stays null; details come only from the mapped throwable.
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(t)))
    }
}
