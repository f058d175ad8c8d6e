/*
 * Starts an audience-list load in viewModelScope: it sets audienceLoading to true, requests a
 * payload built from 999, and collects the results into an AudienceListCollector bound to this
 * view model.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.alert.AudienceListPayload
import kotlinx.coroutines.launch

fun AlertAbacDisableViewModel.getAudienceList() {
    viewModelScope.launch {
        audienceLoading.value = true
        repository.getAudienceList(AudienceListPayload(999))
            .collect(AudienceListCollector(this@getAudienceList))
    }
}
