/*
 * Runs one audience list request and emits its mapped result; an exception from the request leaves
 * invoke uncaught, and AudienceListCatch has the matching shape, the same collector type plus a
 * Throwable, to emit a Resource.Error instead.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceListPayload
import com.oblalin.aurora.commons.model.alert.AudienceResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow body that requests the audience list and emits the mapped response.
 */
class AudienceListFlow(

    private val alertRepository: AlertRepository,
    private val audienceListPayload: AudienceListPayload?

) : suspend (FlowCollector<Resource<BaseResponse<AudienceResponse>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AudienceResponse>>>) {
        // Unlike the alert listing, no language headers are sent; a null payload is passed on
        // unchanged.
        val result = alertRepository.zeusApiService.getAudienceList(
            audienceListPayload
        )
        // Reached only when the request returns, so each successful call emits once.
        collector.emit(ResourceMapper.mapResponse(result))
    }
}
