package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceRequest
import com.oblalin.aurora.commons.model.alert.UniqueUsersResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow body that requests the audience users and emits the mapped response.
 */
class AudiencesUsersFlow(
    private val alertRepository: AlertRepository,
    private val audienceRequest: AudienceRequest?

) : suspend (FlowCollector<Resource<BaseResponse<UniqueUsersResult>>>) -> Unit {

    /**
     * Each invocation performs one users request and emits exactly one value; invoking again
     * repeats it.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<UniqueUsersResult>>>) {
        val result = alertRepository.zeusApiService.getAudiencesUserData(
            audienceRequest
        )
        // Not reached when the request throws; the exception propagates out of invoke
        // instead of being emitted.
        collector.emit(ResourceMapper.mapResponse(result))
    }
}
