/*
 * Runs one alert listing request and emits its mapped result; an exception from the request leaves
 * invoke uncaught, and AlertListingCatch has the matching shape, the same collector type plus a
 * Throwable, to emit a Resource.Error instead.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertRequestPayload
import com.oblalin.aurora.commons.model.alert.AlertResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow body that requests the alert listing and emits the mapped response.
 */
class AlertListingFlow(

    private val alertRepository: AlertRepository,
    private val alertRequestPayload: AlertRequestPayload?,
    private val currentLanguage: String

) : suspend (FlowCollector<Resource<BaseResponse<AlertResponse>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<AlertResponse>>>) {
        // The language string goes through languageHeaders, and a null payload is passed on
        // unchanged.
        val result = alertRepository.zeusApiService.getAlertListing(
            languageHeaders(currentLanguage), alertRequestPayload
        )
        // Reached only when the request returns, so each successful call emits exactly once.
        collector.emit(ResourceMapper.mapResponse(result))
    }
}
