/*
 * Emits a loading state, then the reports fetched through the repo's API service with the given
 * params, mapped into a Resource.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportsResult
import kotlinx.coroutines.flow.FlowCollector
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportsResult>>>.emitReports(
    repo: ChatRepo,
    params: WeakHashMap<String, Any>
) {
    emit(Resource.Loading(true))
    // Suspends until chatGetReports returns, so the mapped result is always the second emission.
    emit(ResourceMapper.mapResponse(
            repo.zeusApiService.chatGetReports(params)))
}
