/*
 * Converts a failure of the site list request into an emitted error value instead of rethrowing
 * it.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.SiteSearchResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch block of the site list flow; emits an error resource.
 * */
internal class SiteListErrorHandler(private val repository: AlertRepository) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<SiteSearchResult?>>>,
        e: Throwable
    ) {
        // Data stays null and the message is the fixed text "error", so only mapError(e) carries
        // the failure details to collectors.
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
