/*
 * Fetches the Slack channels through the repository's API service and passes the mapped response
 * to the collector, emitting once for each call that succeeds.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.SlackChannelsList
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow block that requests the Slack channels and emits the mapped response.
 * */
internal class SlackChannelsFlow(private val repository: AlertRepository) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<SlackChannelsList?>>>
    ) {
        // No arguments are sent; a throw here or in mapResponse skips the emit and propagates to
        // the caller.
        val response = repository.zeusApiService.getSlackChannels()
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
