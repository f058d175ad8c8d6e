/*
 * Fetches the ABAC alert filter options as a cold Flow with a single emission, turning any
 * exception from the request or mapping into a Resource.Error.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AudienceFilterResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun getAbacFilterOptionsDataFlow(
    zeusApi: ZeusApiService
): Flow<Resource<BaseResponse<AudienceFilterResponse>>> = flow {
    val response = zeusApi.getABACAlertFilterOptions()
    // If this throws, the catch below emits the error instead; it does not catch exceptions thrown
    // in the collector.
    emit(ResourceMapper.mapResponse(response))
}.catch { e ->
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
