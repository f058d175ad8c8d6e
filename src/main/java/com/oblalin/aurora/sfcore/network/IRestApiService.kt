package com.oblalin.aurora.sfcore.network

import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model.ContentResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** The sfcore REST API. */
interface IRestApiService {
    /** A page of events; json is the request as one JSON object, sent as it is. */
    @Headers("Content-Type: application/json")
    @POST("v1/events/list")
    suspend fun getEventsList(@Body json: String): Response<BaseResponse<ContentResult>>
}
