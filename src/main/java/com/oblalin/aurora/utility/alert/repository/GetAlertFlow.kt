/*
 * Loads one alert by id as a cold Flow that emits the mapped response, or a Resource.Error with
 * null data if the request or mapping throws.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertCreateResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun getAlertFlow(
    zeusApi: ZeusApiService,
    alertId: String?
): Flow<Resource<BaseResponse<AlertCreateResult>>> = flow {
    // A null alertId is passed to the API unchanged.
    val response = zeusApi.getAlert(alertId)
    emit(ResourceMapper.mapResponse(response))
}.catch { e ->
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
