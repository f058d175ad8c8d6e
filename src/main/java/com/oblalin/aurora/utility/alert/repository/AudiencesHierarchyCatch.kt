package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceTreeResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch handler that turns a failure of the audience hierarchy flow into an error resource.
 */
class AudiencesHierarchyCatch(
    private val alertRepository: AlertRepository
) : suspend (FlowCollector<Resource<BaseResponse<AudienceTreeResult>>>, Throwable) -> Unit {

    /**
     * The failure is emitted as a value, so collectors receive an error resource instead of the
     * exception.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AudienceTreeResult>>>, e: Throwable) {
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
