/*
 * Sends a LanguageTranslation to the repository's API service and emits the mapped response, whose
 * body uses the same LanguageTranslation type as the request.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.LanguageTranslation
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow block that requests translated data and emits the mapped response.
 * */
internal class TranslatedDataFlow(
    private val repository: AlertRepository,
    private val data : LanguageTranslation
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<LanguageTranslation?>>>
    ) {
        // The non-null data given at construction is sent as is; a throw here or in mapResponse
        // skips the emit and leaves invoke.
        val response = repository.zeusApiService.translation(data)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
