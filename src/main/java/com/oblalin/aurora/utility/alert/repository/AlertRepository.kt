/*
 * Exposes the alert feature's remote calls as cold Kotlin flows over one shared ZeusApiService.
 * Each method builds a flow, either directly or through a helper given the service or the
 * repository itself, so nothing is requested until a collector subscribes. Most chains end in a
 * catch stage that turns an upstream exception into an emitted value instead of failing the
 * collector. languageHeaders builds JSON request headers and adds a language code when one is
 * given.
 */
package com.oblalin.aurora.utility.alert.repository

import base.ResourceMapper
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertAbacRequestPayload
import com.oblalin.aurora.commons.model.alert.AlertCreatePayload
import com.oblalin.aurora.commons.model.alert.AlertRequestPayload
import com.oblalin.aurora.commons.model.alert.AudienceListPayload
import com.oblalin.aurora.commons.model.alert.AudienceRequest
import com.oblalin.aurora.commons.model.alert.AudienceTreeRequest
import com.oblalin.aurora.commons.model.alert.LanguageTranslation
import com.oblalin.aurora.commons.model.alert.SiteRequestPayload
import networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** The headers of a listing request. */
internal fun languageHeaders(currentLanguage: String): Map<String, String> {
        // The map starts with only the JSON content type, and that is the result for an empty
        // language: "" yields one header.
        var headers: MutableMap<String, String> = mutableMapOf("content-type" to "application/json")
        if(currentLanguage != "" && currentLanguage!=null) {
            // A non-empty language such as "fr" replaces the map with two entries, adding
            // Language-code set to "fr".
            headers = mutableMapOf(
                "content-type" to "application/json",
                "Language-code" to currentLanguage
            )
        }
        return headers
}

/**
 * The internal service lets same-module code that receives this repository reach it.
 * ResourceMapper supplies the mapResponse and mapError used by updateAlert.
 */
class AlertRepository(internal val zeusApiService : ZeusApiService) : ResourceMapper() {

    fun createAlertZeus(alertCreatePayload: AlertCreatePayload?) = createAlertZeusFlow(zeusApiService, alertCreatePayload)

    fun getMSJoinedTeams() = flow { emitMSJoinedTeams(zeusApiService) }.catch { e -> emitMSJoinedTeamsError(e) }

    fun getMSJoinedChannels(teamId : String) =
        flow { emitMSJoinedChannels(zeusApiService, teamId) }.catch { e -> emitMSJoinedChannelsError(e) }

    /**
     * Inside a flow builder, `this` is the FlowCollector, so the repository must be named as
     * this@AlertRepository; the collector is then passed in to do the emitting.
     */
    fun getSlackChannels() = flow { SlackChannelsFlow(this@AlertRepository)(this) }
        .catch { e -> SlackChannelsErrorHandler(this@AlertRepository)(this, e) }

    /**
     * The flow body and catch handler are passed as objects here, outside any lambda, so plain
     * `this` is still the repository.
     */
    fun getAudienceList(payload: AudienceListPayload?) = flow(AudienceListFlow(this, payload)).catch(AudienceListCatch(this))

    fun getSiteList(payload: SiteRequestPayload?) = flow { SiteListFlow(this@AlertRepository, payload)(this) }
        .catch { e -> SiteListErrorHandler(this@AlertRepository)(this, e) }

    fun getUserDetails() = flow { UserDetailsFlow(this@AlertRepository)(this) }
        .catch { e -> UserDetailsErrorHandler(this@AlertRepository)(this, e) }

    fun getTranslatedData(data: LanguageTranslation) = flow { TranslatedDataFlow(this@AlertRepository, data)(this) }
        .catch { e -> TranslatedDataErrorHandler(this@AlertRepository)(this, e) }

    fun getAbacFilterOptionsData() = getAbacFilterOptionsDataFlow(zeusApiService)

    fun getFilterOptionsData() = flow { emitFilterOptionsData(zeusApiService) }.catch { e -> emitFilterOptionsDataError(e) }

    /**
     * No catch stage is attached in this chain; any error handling lies in the helper.
     */
    fun getAlertAbacListingData(payload: AlertAbacRequestPayload?,currentLanguage:String) =
        getAlertAbacListingDataFlow(zeusApiService, payload, currentLanguage)

    fun getAlertListingData(payload: AlertRequestPayload?,currentLanguage:String) =
        flow(AlertListingFlow(this, payload, currentLanguage)).catch(AlertListingCatch(this))

    fun getAlert(alertId: String?) = getAlertFlow(zeusApiService, alertId)

    /**
     * Each collection sends one update request. A response goes through mapResponse, and an
     * exception becomes Resource.Error with null data, the message "error" and the mapped cause.
     */
    fun updateAlert(alertId: String?, alertCreatePayload: AlertCreatePayload?)= flow {
        val response = zeusApiService.updateAlert(alertId, alertCreatePayload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getAudiencesHierarchy(audienceTreeRequest: AudienceTreeRequest?) =
        flow(AudiencesHierarchyFlow(this, audienceTreeRequest)).catch(AudiencesHierarchyCatch(this))

    /** The next page of a node's children: the same request, with the node as parentId. */
    fun loadMoreAudiencesHierarchy(audienceTreeRequest: AudienceTreeRequest?) = getAudiencesHierarchy(audienceTreeRequest)

    fun getAudiencesUsers(audienceRequest: AudienceRequest?) =
        flow(AudiencesUsersFlow(this, audienceRequest)).catch(AudiencesUsersCatch(this))

    /**
     * emitLanguages receives both the service and the repository.
     */
    fun getLanguages() = flow { emitLanguages(zeusApiService, this@AlertRepository) }.catch { e -> emitLanguagesError(e) }

}
