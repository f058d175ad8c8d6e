package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.u0_2
import mapping.ResourceMapper
import java.util.WeakHashMap

/**
 * Loading goes out before the request so collectors can show progress; exceptions from the call
 * are not caught here.
 */
internal suspend fun FlowCollector<Resource<BaseResponse<u0_2>>>.reportConversation(repo: ChatRepo, params: WeakHashMap<String, Any>) {
    emit(Resource.Loading(loading = true))
    val response = repo.apiService.reportConversation(params)
    emit(ResourceMapper.mapResponse(repo, response))
}
