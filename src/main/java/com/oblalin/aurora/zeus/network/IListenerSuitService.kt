/*
 * Declares Retrofit endpoints for sentiment and awareness checks. Each is a suspend call returning
 * a Retrofit Response, so callers can read the status before using the body. Every path is keyed
 * by a content id.
 */
package com.oblalin.aurora.zeus.network

import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckResponse
import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckSubmitResponse
import com.oblalin.aurora.commons.model.awareness_check.AwarenessParticipationResponse
import com.oblalin.aurora.commons.model.sentiment.SentimentCheck
import com.oblalin.aurora.commons.model.sentiment.SentimentConfiguration

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface  IListenerSuitService {

    /**
     * Retrofit substitutes contentId into the path and keeps the fixed query flag. A null
     * contentId makes Retrofit throw instead of sending a request.
     */
    @GET("v1/sentiment/{contentId}?include_custom_labels=true")
    suspend fun getSentimentCheck(@Path("contentId") contentId: String?): Response<SentimentCheck>

    @GET("v1/sentiment/{contentId}/configuration?include_custom_labels=true")
    suspend fun getSentimentConfiguration(@Path("contentId") contentId: String?): Response<SentimentConfiguration>

    /**
     * Uses the same path and query as getSentimentCheck, but as a POST with the SentimentCheck as
     * the JSON body.
     */
    @POST("v1/sentiment/{contentId}?include_custom_labels=true")
    suspend fun sendSentimentFeedback(@Body body: SentimentCheck,
                                      @Path("contentId") contentId: String?
    ): Response<SentimentCheck>

    @GET("v1/awareness/{contentId}/configuration")
    suspend fun getAwarenessCheckConfiguration(@Path("contentId") contentId: String?): Response<AwarenessCheckResponse>


    /**
     * Shares its participation path with getAwarenessParticipationCheck. Both return
     * AwarenessParticipationResponse, one via POST and one via GET.
     */
    @POST("v1/awareness/{contentId}/participation")
    suspend fun submitAwarenessCheck(@Path("contentId") contentId: String?,
                                              @Body bodyRequest: AwarenessCheckSubmitResponse
    ): Response<AwarenessParticipationResponse>

    @GET("v1/awareness/{contentId}/participation")
    suspend fun getAwarenessParticipationCheck(@Path("contentId") contentId: String?): Response<AwarenessParticipationResponse>


}
