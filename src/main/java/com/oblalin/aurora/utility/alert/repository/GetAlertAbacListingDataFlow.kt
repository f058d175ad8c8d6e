/*
 * Requests the ABAC alert listing in the caller's language as a cold Flow that emits one Resource,
 * either the mapped response or a Resource.Error with null data and message "error".
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertAbacRequestPayload
import com.oblalin.aurora.commons.model.alert.AlertResponse
import com.oblalin.aurora.commons.model.base.BaseResponse
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper

fun getAlertAbacListingDataFlow(
    zeusApi: ZeusApiService,
    alertRequestPayload: AlertAbacRequestPayload?,
    currentLanguage: String
): Flow<Resource<BaseResponse<AlertResponse>>> = flow {
    // The header argument is built from currentLanguage by languageHeaders; the nullable payload
    // goes through unchecked.
    val response = zeusApi.getAlertAbacListing(languageHeaders(currentLanguage), alertRequestPayload)
    emit(ResourceMapper.mapResponse(response))
}.catch { e ->
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
