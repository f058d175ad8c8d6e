package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.people.LanguageResult
import com.oblalin.aurora.networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * The mapping here also receives alertRepository; a throwing request emits nothing and the
 * exception propagates.
 */
internal suspend fun FlowCollector<Resource<LanguageResult>>.emitLanguages(
    zeusApi: ZeusApiService,
    alertRepository: AlertRepo
) {
    val response = zeusApi.getLanguages()
    emit(
        ResourceMapper.mapLanguages(
            alertRepository,
            response
        )
    )
}
