/*
 * Requests more of the audience hierarchy in viewModelScope and collects the repository flow with
 * an AudienceHierarchyCollector given this view model and parentId, setting no loading flag first.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.alert.AudienceTreeRequest
import kotlinx.coroutines.launch

fun AlertAbacEnableViewModel.loadMoreAudiencesHierarchy(request: AudienceTreeRequest, parentId: String) {
        viewModelScope.launch {
            repository.loadMoreAudiencesHierarchy(request)
                .collect (AudienceHierarchyCollector(this@loadMoreAudiencesHierarchy, parentId))
        }
    }
