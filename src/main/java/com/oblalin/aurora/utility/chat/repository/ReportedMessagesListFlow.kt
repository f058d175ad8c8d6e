/*
 * Fetches the reported-messages list through the repo's API service and emits it as a Resource,
 * after first emitting a loading state.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import kotlinx.coroutines.flow.FlowCollector
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportedMessagesListResult>>>.emitReportedMessagesList(
    repo: ChatRepo,
    params: WeakHashMap<String, Any>
) {
    // Loading goes out first, so collectors see it while the request below suspends.
    emit(Resource.Loading(true))
    emit(ResourceMapper.mapResponse(
            repo.zeusApiService.getReportedMessagesList(params)))
}
