package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapResponse
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessagesListResult>>>.emitReportedMessagesList(
    repo: ChatRepo,
    params: WeakHashMap<String, Any>
) {
    // Sent before the request suspends, so if the call throws, loading is the last value
    // collectors see.
    emit(Resource.Loading(true))
    emit(mapResponse(repo, repo.apiService.getReportedMessagesList(params)))
}
