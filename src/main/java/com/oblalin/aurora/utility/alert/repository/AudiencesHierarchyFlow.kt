/*
 * Runs one audience hierarchy request and emits its mapped result; an exception from the request
 * leaves invoke uncaught, and AudiencesHierarchyCatch has the matching shape, the same collector
 * type plus a Throwable, to emit a Resource.Error instead.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceTreeRequest
import com.oblalin.aurora.commons.model.alert.AudienceTreeResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow body that requests the audience hierarchy and emits the mapped response.
 */
class AudiencesHierarchyFlow(
    private val alertRepository: AlertRepository,
    private val audienceTreeRequest: AudienceTreeRequest?

) : suspend (FlowCollector<Resource<BaseResponse<AudienceTreeResult>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AudienceTreeResult>>>) {
        // Only the tree request is sent, with no language headers; a null request is passed on
        // unchanged.
        val result = alertRepository.zeusApiService.getAudiencesHierarchyData(
            audienceTreeRequest
        )
        // Reached only when the request returns, so each successful call emits exactly once.
        collector.emit(ResourceMapper.mapResponse(result))
    }
}
