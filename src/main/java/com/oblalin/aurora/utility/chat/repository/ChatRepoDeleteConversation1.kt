package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.ResourceMapper
import okhttp3.u0_2

internal fun ChatRepo.deleteConversation1(
    id: String,
): Flow<Resource<BaseResponse<u0_2>>> =
    flow {
      emit(Resource.Loading(true))
      val response = zeusApiService.deleteConversation(id)
      // This uses mapDeleteResponse, not mapResponse; if deleteConversation throws, Loading is the
      // last item emitted here.
      emit(ResourceMapper.mapDeleteResponse(this@deleteConversation1, response))
    }
