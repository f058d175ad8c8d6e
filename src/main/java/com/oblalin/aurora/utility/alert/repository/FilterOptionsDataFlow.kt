/*
 * Fetches alert filter options from the API service and emits one mapped result on the collector.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.FilterOptionsResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<BaseResponse<FilterOptionsResponse>>>.emitFilterOptionsData(
    zeusApi: ZeusApiService
) {
    // Any exception from this call leaves the function before emit, so nothing is emitted.
    val response = zeusApi.getAlertFilterOptions()
    emit(ResourceMapper.mapResponse(response))
}
