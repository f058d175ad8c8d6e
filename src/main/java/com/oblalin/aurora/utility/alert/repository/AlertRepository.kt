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
import com.oblalin.aurora.networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Each function returns a cold flow, so the API call runs only when the flow is collected, and
 * runs again on every new collection. An exception thrown by the call or by mapResponse becomes
 * one Resource.Error with no data and the message "error". Exceptions thrown downstream by the
 * collector are not caught here.
 */
class AlertRepository(private val zeusApiService : ZeusApiService) : ResourceMapper() {

    /**
     * A null payload is passed straight to the service without any check here.
     */
    fun createAlertZeus(alertCreatePayload: AlertCreatePayload?) = flow {
        val response = zeusApiService.createAlert(alertCreatePayload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getMSJoinedTeams() = flow {
        val response = zeusApiService.getMSJoinedTeams()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getMSJoinedChannels(teamId : String) = flow {
        val response = zeusApiService.getMSJoinedChannels(teamId)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getSlackChannels() = flow {
        val response = zeusApiService.getSlackChannels()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getAudienceList(payload: AudienceListPayload?) = flow {
        val response = zeusApiService.getAudienceList(payload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getSiteList(payload: SiteRequestPayload?) = flow {
        val response = zeusApiService.getSiteList(payload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getUserDetails() = flow {
        val response = zeusApiService.userDetails()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getTranslatedData(data: LanguageTranslation) = flow {
        val response = zeusApiService.translation(data)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getAbacFilterOptionsData() = flow {
        val response = zeusApiService.getABACAlertFilterOptions()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getFilterOptionsData() = flow {
        val response = zeusApiService.getAlertFilterOptions()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    /**
     * This works like getAlertListingData but calls the ABAC listing endpoint.
     */
    fun getAlertAbacListingData(payload: AlertAbacRequestPayload?,currentLanguage:String) = flow {
        var headers: MutableMap<String, String> = mutableMapOf("content-type" to "application/json")
        if(currentLanguage != "" || currentLanguage!=null) {
            headers = mutableMapOf(
                "content-type" to "application/json",
                "Language-code" to currentLanguage
            )
        }
        // Headers are passed by name and the payload by position. This compiles only while headers
        // stays the first parameter of getAlertAbacListing.
        val response = zeusApiService.getAlertAbacListing(headers = headers,payload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    /**
     * Each collection builds a fresh header map, so no header state is shared between requests.
     */
    fun getAlertListingData(payload: AlertRequestPayload?,currentLanguage:String) = flow {
        var headers: MutableMap<String, String> = mutableMapOf("content-type" to "application/json")
        if(currentLanguage != "" || currentLanguage!=null) {
            headers = mutableMapOf(
                "content-type" to "application/json",
                "Language-code" to currentLanguage
            )
        }
        // As above, headers must stay the first parameter of getAlertListing for this mixed named
        // and positional call to compile.
        val response = zeusApiService.getAlertListing(headers = headers,payload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    /**
     * A null alertId is forwarded unchanged, and the service call decides how to handle it.
     */
    fun getAlert(alertId: String?) = flow {
        val response = zeusApiService.getAlert(alertId)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun updateAlert(alertId: String?, alertCreatePayload: AlertCreatePayload?)= flow {
        val response = zeusApiService.updateAlert(alertId, alertCreatePayload)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getAudiencesHierarchy(audienceTreeRequest: AudienceTreeRequest?) = flow {
        val response = zeusApiService.getAudiencesHierarchyData(audienceTreeRequest)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getAudiencesUsers(audienceRequest: AudienceRequest?) = flow {
        val response = zeusApiService.getAudiencesUserData(audienceRequest)
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getLanguages() = flow {
        val response = zeusApiService.getLanguages()
        emit(mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

}
