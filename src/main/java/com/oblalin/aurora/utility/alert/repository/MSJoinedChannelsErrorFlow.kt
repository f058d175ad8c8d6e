/*
 * Emits one error result when loading the joined channels list fails, typed to match the channel
 * list flow.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.JoinedChannelsResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ArrayList<JoinedChannelsResponse>>>>.emitMSJoinedChannelsError(
    e: Throwable
) {
    // Data is null and the message is fixed, so only mapError(e) carries the cause.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
