package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch handler that turns a failure of the alert listing flow into an error resource.
 */
class AlertListingCatch(
    private val alertRepository: AlertRepository
) : suspend (FlowCollector<Resource<BaseResponse<AlertResponse>>>, Throwable) -> Unit {

    /**
     * The parameter shape fits a Flow catch action, so whatever is emitted here reaches collectors
     * instead of the failed response.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AlertResponse>>>, e: Throwable) {
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
