/*
 * Fetches the audience list as a cold flow that first emits a loading state, then the API response
 * converted by ResourceMapper.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.AudienceListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper
import java.util.WeakHashMap

internal fun ChatRepo.getAudienceListFlow(request:  WeakHashMap<String, Any>): Flow<Resource<BaseResponse<AudienceListResult>>> =
    flow {
      emit(Resource.Loading(true))
      // Exceptions are not caught here and reach the collector.
      val response = zeusApiService.getAudienceList(request)
      emit(ResourceMapper.mapResponse(response))
    }
