/*
 * Produces a cold flow for editing a group's info: it emits loading, sends the id and request map
 * to the API, then emits the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper
import java.util.WeakHashMap

internal fun ChatRepo.editGroupInfoFlow(
    id: String,
    request:  WeakHashMap<String, Any>,
): Flow<Resource<BaseResponse<ChatNewDMResult>>> =
    flow {
      emit(Resource.Loading(true))
      // Suspends until the API returns; failures propagate out of the flow.
      val response = zeusApiService.editGroupInfo(id, request)
      emit(ResourceMapper.mapResponse(response))
    }
