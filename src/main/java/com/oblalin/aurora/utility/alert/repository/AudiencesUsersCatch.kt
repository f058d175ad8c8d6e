package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.UniqueUsersResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch handler that turns a failure of the audience users flow into an error resource.
 */
class AudiencesUsersCatch(
    private val alertRepository: AlertRepository
) : suspend (FlowCollector<Resource<BaseResponse<UniqueUsersResult>>>, Throwable) -> Unit {

    /**
     * Emitting here turns the caught throwable into a single error resource that collectors
     * receive as an ordinary value.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<UniqueUsersResult>>>, e: Throwable) {
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
