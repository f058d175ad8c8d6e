/*
 * Converts a failure of the Slack channels request into an emitted error value instead of
 * rethrowing it.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.SlackChannelsList
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch block of the Slack channels flow; emits an error resource.
 * */
internal class SlackChannelsErrorHandler(private val repository: AlertRepository) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<SlackChannelsList?>>>,
        e: Throwable
    ) {
        // Data stays null and the message is the fixed text "error", so only mapError(e) carries
        // the failure details to collectors.
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
