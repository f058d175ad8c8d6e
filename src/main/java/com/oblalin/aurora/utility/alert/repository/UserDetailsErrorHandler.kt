/*
 * Converts a failure of the user details request into an emitted error value instead of rethrowing
 * it.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.ProfileDetailV2
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Catch block of the user details flow; emits an error resource.
 * */
internal class UserDetailsErrorHandler(private val repository: AlertRepository) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<BaseResponse<ProfileDetailV2?>>>,
        e: Throwable
    ) {
        // Data stays null and the message is the fixed text "error", so only mapError(e) carries
        // the failure details to collectors.
        collector.emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
