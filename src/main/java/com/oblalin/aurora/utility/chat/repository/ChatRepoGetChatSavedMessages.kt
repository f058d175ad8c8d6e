/*
 * Fetches saved chat messages for a flow collector. It emits a loading state, calls the API with
 * the parameters and emits the response mapped by ResourceMapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.SavedMessagesResult
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

suspend fun FlowCollector<Resource<BaseResponse<SavedMessagesResult>>>.emitChatSavedMessages(
    repo: ChatRepo,
    params: HashMap<String, Any>
) {
    emit(Resource.Loading(true))
    // A failure is not caught here, so the collector sees loading without a result.
    val result = repo.zeusApiService.getChatSavedMessages(params)
    emit(ResourceMapper.mapResponse(result))
}
