/*
 * Converts a throwable raised during an attachment upload into a single error emission on the
 * collecting flow.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUploadAttachmentResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/** Error emission for uploadAttachments */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatUploadAttachmentResult>>>.handleUploadAttachmentsError(e: Throwable) {
    // The emission has the same shape as the other handlers here: no data, a fixed message and the
    // mapped cause.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
