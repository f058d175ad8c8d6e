package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch handler that turns a failure of the audience list flow into an error resource.
 */
class AudienceListCatch(
    private val alertRepository: AlertRepository
) : suspend (FlowCollector<Resource<BaseResponse<AudienceResponse>>>, Throwable) -> Unit {

    /**
     * Emits one error value downstream in place of the audience list whose request failed, using
     * the mapped throwable.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AudienceResponse>>>, e: Throwable) {
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
