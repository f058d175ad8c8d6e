/*
 * Runs one attachment upload as a flow: it emits a loading state, suspends on the API call, then
 * emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUploadAttachmentResult
import networking.api_services.ZeusApiService
import java.util.WeakHashMap
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/** Emits loading, then the mapped result of the attachment upload */
internal suspend fun FlowCollector<Resource<BaseResponse<ChatUploadAttachmentResult>>>.uploadAttachmentsFlow(
    repo: ChatRepo,
    zeusApiService: ZeusApiService,
    params: WeakHashMap<String, Any>
) {
    // Loading goes out first, so the collector sees it before the network call suspends.
    emit(Resource.Loading(true))
    // If this call throws, nothing more is emitted here and the exception leaves the flow.
    val response = zeusApiService.uploadAttachments(params)
    emit(ResourceMapper.mapResponse(response))
}
