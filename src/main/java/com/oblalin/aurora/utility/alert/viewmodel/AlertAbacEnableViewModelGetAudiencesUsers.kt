/*
 * Fetches audience users in viewModelScope: audienceUsersLoading becomes true, then the repository
 * flow is collected by an AudiencesUsersCollector that receives this view model and the append
 * flag.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.alert.AudienceRequest
import kotlinx.coroutines.launch

fun AlertAbacEnableViewModel.getAudiencesUsers(
        request: AudienceRequest,
        append: Boolean

    ) {
        viewModelScope.launch {

            audienceUsersLoading.value = true

            repository.getAudiencesUsers(request)
                .collect (AudiencesUsersCollector(this@getAudiencesUsers, append))
        }
    }
