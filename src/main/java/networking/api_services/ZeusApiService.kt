package networking.api_services

import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import settings.NotificationSetting
import com.oblalin.aurora.commons.model.alert.*
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.people.LanguageResult

/** The zeus REST API. */
interface ZeusApiService {
    @GET("v1/chat/pending-count")
    fun getPendingChatsCount(): Call<PendingChats>

    @GET("v1/virtual-assistant/html")
    fun getVirtualAssistantHtml(): Call<ResponseBody>

    @GET("v1/virtual-assistant/config")
    fun getVirtualAssistantConfig(): Call<VirtualAssistantConfig>

    @GET("v1/recognition/settings")
    fun getRecognitionSettings(): Call<RecognitionSettings>

    // Alerts (utility.alert.repository.AlertRepository)
    @POST("v1/alerts")
    suspend fun createAlert(@Body payload: AlertCreatePayload?): Response<BaseResponse<AlertCreateResult>>

    @PUT("v1/alerts/{id}")
    suspend fun updateAlert(@Path("id") alertId: String?, @Body payload: AlertCreatePayload?): Response<BaseResponse<AlertCreateResult>>

    @GET("v1/alerts/{id}")
    suspend fun getAlert(@Path("id") alertId: String?): Response<BaseResponse<AlertCreateResult>>

    @POST("v1/alerts/listing")
    suspend fun getAlertListing(@HeaderMap headers: Map<String, String>, @Body payload: AlertRequestPayload?): Response<BaseResponse<AlertResponse>>

    @POST("v1/alerts/abac/listing")
    suspend fun getAlertAbacListing(@HeaderMap headers: Map<String, String>, @Body payload: AlertAbacRequestPayload?): Response<BaseResponse<AlertResponse>>

    @GET("v1/alerts/filter-options")
    suspend fun getAlertFilterOptions(): Response<BaseResponse<FilterOptionsResponse>>

    @GET("v1/alerts/abac/filter-options")
    suspend fun getABACAlertFilterOptions(): Response<BaseResponse<AudienceFilterResponse>>

    @POST("v1/alerts/audiences")
    suspend fun getAudienceList(@Body payload: AudienceListPayload?): Response<BaseResponse<AudienceResponse>>

    @POST("v1/alerts/sites")
    suspend fun getSiteList(@Body payload: SiteRequestPayload?): Response<BaseResponse<SiteSearchResult?>>

    @POST("v1/alerts/audiences/hierarchy")
    suspend fun getAudiencesHierarchyData(@Body request: AudienceTreeRequest?): Response<BaseResponse<AudienceTreeResult>>

    @POST("v1/alerts/audiences/users")
    suspend fun getAudiencesUserData(@Body request: AudienceRequest?): Response<BaseResponse<UniqueUsersResult>>

    @GET("v1/alerts/slack/channels")
    suspend fun getSlackChannels(): Response<BaseResponse<SlackChannelsList?>>

    @GET("v1/alerts/ms-teams/teams")
    suspend fun getMSJoinedTeams(): Response<BaseResponse<ArrayList<JoinedTeamsResponse>>>

    @GET("v1/alerts/ms-teams/teams/{teamId}/channels")
    suspend fun getMSJoinedChannels(@Path("teamId") teamId: String): Response<BaseResponse<ArrayList<JoinedChannelsResponse>>>

    @GET("v1/alerts/languages")
    suspend fun getLanguages(): Response<LanguageResult>

    @POST("v1/alerts/translation")
    suspend fun translation(@Body data: LanguageTranslation): Response<BaseResponse<LanguageTranslation?>>

    @GET("v1/alerts/user-details")
    suspend fun userDetails(): Response<BaseResponse<ProfileDetailV2?>>

    // Profile notification settings (profile.viewmodel.ProfileNotificationViewModel)
    @GET("v1/alerts/notification-settings")
    suspend fun getNotificationSettings(): Response<BaseResponse<List<NotificationSetting>>>

    @PUT("v1/alerts/notification-settings")
    suspend fun saveNotificationSettings(@Body settings: List<NotificationSetting>): Response<BaseResponse<List<NotificationSetting>>>
}
