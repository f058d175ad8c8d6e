/*
 * Fetches the joined channels for the given team id and emits the mapped response as a single
 * result on the collector.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.JoinedChannelsResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<ArrayList<JoinedChannelsResponse>>>>.emitMSJoinedChannels(
    zeusApi: ZeusApiService,
    teamId: String
) {
    // teamId is passed through unchanged, and an exception here skips the emit.
    val response = zeusApi.getMSJoinedChannels(teamId)
    emit(ResourceMapper.mapResponse(response))
}
