/*
 * Wraps alert creation on ZeusApiService in a cold Flow that emits one Resource: the mapped
 * response, or a Resource.Error if the request or mapping throws.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertCreatePayload
import com.oblalin.aurora.commons.model.alert.AlertCreateResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun createAlertZeusFlow(
    zeusApi: ZeusApiService,
    createPayload: AlertCreatePayload?
): Flow<Resource<BaseResponse<AlertCreateResult>>> = flow {
    // A null payload is not checked here; the request runs only when the flow is collected.
    val response = zeusApi.createAlert(createPayload)
    emit(ResourceMapper.mapResponse(response))
}.catch { e ->
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
