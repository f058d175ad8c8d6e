/*
 * Builds a cold flow that deletes a chat conversation by id, emitting Loading and then the mapped
 * response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper
import okhttp3.ResponseBody

internal fun ChatRepo.deleteConversationFlow(
    id: String,
): Flow<Resource<BaseResponse<ResponseBody>>> =
    flow {
      // Emitted before the call, so collectors can show progress while the request runs.
      emit(Resource.Loading(true))
      val response = zeusApiService.deleteConversation(id)
      // If deleteConversation throws, Loading is the last item emitted here.
      emit(ResourceMapper.mapResponse(response))
    }
