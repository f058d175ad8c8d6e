/*
 * Emits one error result for a failed alert filter options load, using the same flow type as the
 * success emitter.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.FilterOptionsResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<FilterOptionsResponse>>>.emitFilterOptionsDataError(
    e: Throwable
) {
    // There is no data on failure, so data is null.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
