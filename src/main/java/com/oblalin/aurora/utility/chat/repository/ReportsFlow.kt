package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatReportsResult
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapResponse
import java.util.WeakHashMap

internal suspend fun FlowCollector<Resource<BaseResponse<ChatReportsResult>>>.emitReports(
    repo: ChatRepo,
    params: WeakHashMap<String, Any>
) {
    // Loading goes out before chatGetReports runs, so a throwing request leaves it as the final
    // emission.
    emit(Resource.Loading(true))
    emit(mapResponse(repo, repo.apiService.chatGetReports(params)))
}
