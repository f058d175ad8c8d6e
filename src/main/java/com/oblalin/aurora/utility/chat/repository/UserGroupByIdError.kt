package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import kotlinx.coroutines.flow.FlowCollector
import mapping.mapError

/**
 * Carries null data and the fixed text "error"; failure details live only in mapError(e).
 */
internal suspend fun FlowCollector<Resource<BaseResponse<List<GetUserGroupByIdRecord>>>>.emitUserGroupByIdError(
    e: Throwable
) = emit(Resource.Error(null, "error", mapError(e)))
