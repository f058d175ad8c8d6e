package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import mapper.ResourceMapper
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries null data and the fixed text "error"; failure details live only in ResourceMapper.mapError(e).
 */
internal suspend fun FlowCollector<Resource<BaseResponse<List<GetUserGroupByIdRecord>>>>.emitUserGroupByIdError(
    e: Throwable
) = emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
