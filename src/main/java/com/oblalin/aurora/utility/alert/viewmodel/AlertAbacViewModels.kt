/*
 * Holds the Compose state for picking an alert's audience and the FlowCollectors that fill it from
 * repository results. AlertAbacDisableViewModel keeps flat audience and site lists, while
 * AlertAbacEnableViewModel keeps a paged list of users and an audience tree loaded one page of
 * children per parent. Each collector writes every Resource it receives into its view model: an
 * error goes to error, and data replaces or extends the matching list. The collectors only clear
 * loading flags; nothing here sets them to true.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertUser
import com.oblalin.aurora.commons.model.alert.Audience
import com.oblalin.aurora.commons.model.alert.AudienceResponse
import com.oblalin.aurora.commons.model.alert.AudienceTreeResult
import com.oblalin.aurora.commons.model.alert.Site
import com.oblalin.aurora.commons.model.alert.SiteSearchResult
import com.oblalin.aurora.commons.model.alert.UniqueUsersResult
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.utility.alert.repository.AlertRepository
import kotlinx.coroutines.flow.FlowCollector
import networking.ServiceFactory
import networking.api_services.ZeusApiService

/** Audience targeting with ABAC off: the audience and site lists to pick from. */
class AlertAbacDisableViewModel(
    val repository: AlertRepository = AlertRepository(ServiceFactory.create(ZeusApiService::class.java))
) : ViewModel() {
    val audienceLoading = mutableStateOf(false)
    val siteLoading = mutableStateOf(false)
    val audiences = mutableStateOf<List<Audience>>(emptyList())
    val sites = mutableStateOf<List<Site>>(emptyList())
    val error = mutableStateOf<Resource.Error<*>?>(null)
}

/** Audience targeting with ABAC on: the audience tree, a node's children a page at a time, and the users reached. */
class AlertAbacEnableViewModel(
    val repository: AlertRepository = AlertRepository(ServiceFactory.create(ZeusApiService::class.java))
) : ViewModel() {
    val audienceUsersLoading = mutableStateOf(false)
    val audienceUsers = mutableStateOf<List<AlertUser>>(emptyList())
    val audienceUsersNextPageToken = mutableStateOf<Int?>(null)
    val audienceUsersTotal = mutableStateOf(0)
    /** The children loaded so far under each parent id, and the token of each parent's next page. */
    val hierarchy = mutableStateOf<Map<String, List<Audience>>>(emptyMap())
    /**
     * Keyed like hierarchy; each page overwrites its parent's token with the newest one.
     */
    val hierarchyNextPageTokens = mutableStateOf<Map<String, Int?>>(emptyMap())
    val error = mutableStateOf<Resource.Error<*>?>(null)
}

/**
 * Each non-error emission replaces the audience list, and one with no items yields an empty list
 * rather than keeping the old one.
 */
class AudienceListCollector(private val viewModel: AlertAbacDisableViewModel) : FlowCollector<Resource<BaseResponse<AudienceResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<AudienceResponse>>) {
        // Cleared on every emission, error or not.
        viewModel.audienceLoading.value = false
        if (value is Resource.Error) viewModel.error.value = value
        else viewModel.audiences.value = value.data?.result?.listOfItems.orEmpty()
    }
}

/**
 * Same handling as AudienceListCollector, applied to the site list and siteLoading.
 */
class SiteListCollector(private val viewModel: AlertAbacDisableViewModel) : FlowCollector<Resource<BaseResponse<SiteSearchResult?>>> {
    override suspend fun emit(value: Resource<BaseResponse<SiteSearchResult?>>) {
        viewModel.siteLoading.value = false
        if (value is Resource.Error) viewModel.error.value = value
        else viewModel.sites.value = value.data?.result?.listOfItems.orEmpty()
    }
}

/** A page of users: appended to the ones shown when append, else in their place. */
class AudiencesUsersCollector(private val viewModel: AlertAbacEnableViewModel, private val append: Boolean) :
    FlowCollector<Resource<BaseResponse<UniqueUsersResult>>> {
    override suspend fun emit(value: Resource<BaseResponse<UniqueUsersResult>>) {
        viewModel.audienceUsersLoading.value = false
        // On error the users, token and total stay as they were, so the last good page stays
        // shown.
        if (value is Resource.Error) {
            viewModel.error.value = value
            return
        }
        // With no result nothing else changes, though the loading flag is already cleared.
        val page = value.data?.result ?: return
        val items = page.listOfItems.orEmpty()
        // For example, with 20 users shown and a page of 10, append gives 30 and a fresh load
        // gives 10; duplicates are not removed.
        viewModel.audienceUsers.value = if (append) viewModel.audienceUsers.value + items else items
        // The token and total come from the latest page and replace the earlier ones.
        viewModel.audienceUsersNextPageToken.value = page.nextPageToken
        viewModel.audienceUsersTotal.value = page.totalRecords
    }
}

/** The next page of parentId's children, added after the ones already loaded. */
class AudienceHierarchyCollector(private val viewModel: AlertAbacEnableViewModel, private val parentId: String) :
    FlowCollector<Resource<BaseResponse<AudienceTreeResult>>> {
    /**
     * No loading flag is touched here, unlike the other collectors.
     */
    override suspend fun emit(value: Resource<BaseResponse<AudienceTreeResult>>) {
        if (value is Resource.Error) {
            viewModel.error.value = value
            return
        }
        val page = value.data?.result ?: return
        // The children loaded so far for this parent; an absent key starts from an empty list.
        val loaded = viewModel.hierarchy.value[parentId].orEmpty()
        // A new map is built instead of changing the old one, so the state change is seen; 5
        // children loaded plus a page of 5 stores 10 under parentId, other parents unchanged, and
        // collecting the same page twice adds its items twice.
        viewModel.hierarchy.value = viewModel.hierarchy.value + (parentId to loaded + page.listOfItems.orEmpty())
        viewModel.hierarchyNextPageTokens.value = viewModel.hierarchyNextPageTokens.value + (parentId to page.nextPageToken)
    }
}
