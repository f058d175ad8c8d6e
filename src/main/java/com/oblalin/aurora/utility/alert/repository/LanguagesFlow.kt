/*
 * Fetches languages from the API service and emits one result on the collector.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.people.LanguageResult
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<LanguageResult>>.emitLanguages(
    zeusApi: ZeusApiService,
    alertRepository: AlertRepository
) {
    val response = zeusApi.getLanguages()
    // Mapping goes through the passed repository rather than ResourceMapper, unlike the other
    // success emitters here.
    emit(
        alertRepository.mapResponse(response)
    )
}
