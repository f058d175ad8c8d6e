/*
 * Fetches the user details through the repository's API service and passes the mapped response to
 * the collector, emitting once for each call that succeeds.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.ProfileDetailV2
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow block that requests the user details and emits the mapped response.
 * */
internal class UserDetailsFlow(private val repository: AlertRepository) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<ProfileDetailV2?>>>
    ) {
        // No arguments are sent; a throw here or in mapResponse skips the emit and propagates to
        // the caller.
        val response = repository.zeusApiService.userDetails()
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
