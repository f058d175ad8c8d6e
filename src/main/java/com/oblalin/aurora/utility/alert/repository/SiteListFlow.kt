/*
 * Fetches the site list through the repository's API service and passes the mapped response to the
 * collector, emitting once for each call that succeeds.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.SiteRequestPayload
import com.oblalin.aurora.commons.model.alert.SiteSearchResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow block that requests the site list and emits the mapped response.
 * */
internal class SiteListFlow(
    private val repository: AlertRepository,
    private val siteRequestPayload: SiteRequestPayload?
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<SiteSearchResult?>>>
    ) {
        // The payload may be null and is forwarded unchanged; if this call or mapResponse throws,
        // emit is skipped and the exception leaves invoke.
        val response = repository.zeusApiService.getSiteList(siteRequestPayload)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
