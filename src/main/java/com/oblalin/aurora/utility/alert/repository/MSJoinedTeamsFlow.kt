/*
 * Fetches the joined teams list, which takes no parameters, and emits the mapped response once.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.JoinedTeamsResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ArrayList<JoinedTeamsResponse>>>>.emitMSJoinedTeams(
    zeusApi: ZeusApiService
) {
    // A thrown exception exits before emit, so the collector gets no value from this call.
    val response = zeusApi.getMSJoinedTeams()
    emit(ResourceMapper.mapResponse(response))
}
