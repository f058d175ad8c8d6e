/*
 * Builds a cold flow that emits a loading state, calls the group-creation endpoint with the
 * request map, then emits the mapped response; nothing runs until it is collected.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupCreateResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper
import java.util.WeakHashMap

internal fun ChatRepo.createUserGroupFlow(
    request: WeakHashMap<String, Any>,
): Flow<Resource<BaseResponse<UserGroupCreateResult>>> =
    flow {
      emit(Resource.Loading(true))
      // A thrown exception is not caught here and reaches the collector after Loading has already
      // been emitted.
      val response = zeusApiService.createUserGroup(request)
      emit(ResourceMapper.mapResponse(response))
    }
