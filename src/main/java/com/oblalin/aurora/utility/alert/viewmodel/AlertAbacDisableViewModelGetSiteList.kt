/*
 * Loads sites for the given payload in viewModelScope, setting siteLoading to true before
 * collecting the repository flow into a SiteListCollector bound to this view model.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.alert.SiteRequestPayload
import kotlinx.coroutines.launch

fun AlertAbacDisableViewModel.getSiteList(siteRequestPayload: SiteRequestPayload) {
        viewModelScope.launch {
            siteLoading.value = true
            repository.getSiteList(siteRequestPayload).collect(SiteListCollector(this@getSiteList))
        }

    }
