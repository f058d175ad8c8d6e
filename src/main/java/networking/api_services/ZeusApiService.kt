/*
 * Declares the zeus REST endpoints as a Retrofit interface, which ServiceFactory.create turns into
 * a client. Each path is relative and is joined to the tenant's base address, which ServiceFactory
 * ends with exactly one slash. Every request also gets the session's bearer token from
 * ServiceFactory's interceptor. Methods returning Call are started by the caller, for example
 * through onSuccess, which enqueues the call, passes on a successful non-null body and logs
 * anything else. Suspend methods return the whole Response, so the status and error body stay
 * readable; ResourceMapper.mapResponse can turn one into Success or Error.
 */
package networking.api_services

import attachment.AttachmentFile
import com.oblalin.aurora.commons.database.zeus.tables.PeopleFilters
import com.oblalin.aurora.commons.model.alert.*
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.*
import com.oblalin.aurora.commons.model.people.LanguageResult
import com.oblalin.aurora.commons.model.people_v2.PeopleFiltersSubListResponse
import com.oblalin.aurora.commons.model.pulse_survey.SurveySubmissionRequest
import com.oblalin.aurora.commons.model.pulse_survey.Surveys
import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import java.util.WeakHashMap
import models.PeopleListingResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import settings.NotificationSetting

/** The zeus REST API. */
interface ZeusApiService {
    /**
     * Paths have no leading slash, so a base whose path is /api/ gives /api/v1/chat/pending-count.
     * A leading slash would drop the base's own path segments.
     */
    @GET("v1/chat/pending-count")
    fun getPendingChatsCount(): Call<PendingChats>

    /**
     * A ResponseBody return type is handed over unconverted, so the caller gets the raw HTML and
     * must read and close it.
     */
    @GET("v1/virtual-assistant/html")
    fun getVirtualAssistantHtml(): Call<ResponseBody>

    /**
     * Gson builds this model from the JSON body. The scalars converter, registered first, only
     * handles strings, primitives and their boxed types, so it passes this type on to Gson.
     */
    @GET("v1/virtual-assistant/config")
    fun getVirtualAssistantConfig(): Call<VirtualAssistantConfig>

    @GET("v1/recognition/settings")
    fun getRecognitionSettings(): Call<RecognitionSettings>

    // Surveys
    @GET("v1/surveys")
    suspend fun getSurveyListing(@Query("exposeError") exposeError: Boolean): Response<Surveys>

    /**
     * The id is URL-encoded into the path, so a slash inside an id becomes %2F rather than a new
     * path segment.
     */
    @GET("v1/surveys/{id}")
    suspend fun getSurveyById(@Path("id") id: String): Response<HashMap<String, String>>

    /**
     * A Unit body type discards the answer's body, so success is judged from the Response status
     * alone.
     */
    @POST("v1/surveys/{id}/submissions")
    suspend fun submitSurvey(@Path("id") id: String, @Body request: SurveySubmissionRequest): Response<Unit>

    /**
     * The raw attachment bytes are not converted; the caller streams the body and closes it.
     */
    @GET("v1/surveys/attachment")
    suspend fun getSurveyFileAttachment(): Response<ResponseBody>

    /**
     * The RequestBody is sent exactly as built, with its own content type, while name travels in
     * the query string.
     */
    @POST("v1/surveys/uploads")
    suspend fun uploadSurveyFile(@Query("name") name: String, @Body file: RequestBody): Response<HashMap<String, String>>

    // Chat (utility.chat.repository.ChatRepo)
    @GET("v1/chat/auth/me")
    suspend fun getChatAuthMeData(): Response<BaseResponse<ChatAuthMeResult>>

    /**
     * Each map entry becomes one query parameter, with its value written by toString. A null key
     * or value makes Retrofit throw before any request is sent.
     */
    @GET("v1/chat/conversations")
    suspend fun getChatConversations(@QueryMap params: HashMap<String, Any>): Response<BaseResponse<ChatConversationResult>>

    /**
     * Follows the same query-map rule as getChatConversations: one parameter per entry, in the
     * map's iteration order.
     */
    @GET("v1/chat/messages")
    suspend fun getChatMessages(@QueryMap data: WeakHashMap<String, Any>): Response<BaseResponse<ChatMessageListResult>>

    @GET("v1/chat/messages/pinned")
    suspend fun pinnedMessageList(@QueryMap data: WeakHashMap<String, Any>): Response<BaseResponse<ChatMessageListResult>>

    @GET("v1/chat/messages/{id}")
    suspend fun getMessageDetail(@Path("id") id: String): Response<BaseResponse<ChatMessageDetailResponseResult>>

    @PUT("v1/chat/conversations/{id}/active")
    suspend fun chatSetActive(@Path("id") conversationId: String): Response<BaseResponse<ChatSetActiveResult>>

    @GET("v1/chat/activities")
    suspend fun getChatActivities(@QueryMap params: HashMap<String, Any>): Response<BaseResponse<ActivitiesResult>>

    /**
     * Pin and unpin share this path and differ only in method: PUT sets the pin and DELETE clears
     * it.
     */
    @PUT("v1/chat/messages/{id}/pin")
    suspend fun pinnedMessage(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    @DELETE("v1/chat/messages/{id}/pin")
    suspend fun unPinnedMessage(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    /**
     * Gson serializes the map as a single JSON object, with one field per entry.
     */
    @POST("v1/chat/saved")
    suspend fun saveMessages(@Body data: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    /**
     * Save and remove-save use the same path with PUT and DELETE, like pin and unpin above.
     */
    @PUT("v1/chat/messages/{id}/save")
    suspend fun saveMessage(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    @DELETE("v1/chat/messages/{id}/save")
    suspend fun removeSavedMessages(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    @GET("v1/chat/saved")
    suspend fun getChatSavedMessages(@QueryMap params: HashMap<String, Any>): Response<BaseResponse<SavedMessagesResult>>

    /**
     * Each of the three omit arguments adds its own omit parameter, in this order, so the query
     * carries omit three times. The body type is nullable because body() is null on an
     * unsuccessful response.
     */
    @GET("v1/chat/search")
    suspend fun chatOverallSearch(
        @Query("query") query: String, @Query("page") page: Int, @Query("size") size: Int, @Query("omit") omit1: String,
        @Query("omit") omit2: String, @Query("omit") omit3: String, @Query("distinct") distinct: String
    ): Response<BaseResponse<ChatOverallSearchResult>?>

    @GET("v1/chat/users/search")
    suspend fun chatSearchUsers(@Query("search") search: String): Response<BaseResponse<ChatSearchUsersResult>>

    /**
     * Gson writes the id list as a JSON array. The answer is read directly, not wrapped in
     * BaseResponse as most chat answers are.
     */
    @POST("v1/chat/users/bulk")
    suspend fun getChatBulkUsers(@Body ids: List<String>): Response<ChatGetBulkUsersResult>

    @POST("v1/chat/conversations/direct")
    suspend fun createNewChatDM(@Body request: WeakHashMap<String, Any>): Response<BaseResponse<ChatNewDMResult>>

    /**
     * Looks a conversation up by query parameters, whereas createNewChatDM sends its criteria as a
     * JSON body.
     */
    @GET("v1/chat/conversations/by-user")
    suspend fun getConversationByUserId(@QueryMap data: WeakHashMap<String, Any>): Response<BaseResponse<ConversationDataByUserIdResult>>

    @GET("v1/chat/conversations/{id}")
    suspend fun getConversationDetail(@Path("id") conversationId: String): Response<BaseResponse<ConversationDataByUserIdResult>>

    @GET("v1/chat/users/{id}")
    suspend fun getChatUserById(@Path("id") id: String): Response<BaseResponse<ChatUserIdResult>>

    @GET("v1/chat/conversations/name-check")
    suspend fun checkGroupChatName(@Query("name") name: String): Response<BaseResponse<CheckNameResult>>

    @PUT("v1/chat/conversations/{id}")
    suspend fun editGroupInfo(@Path("id") id: String, @Body request: WeakHashMap<String, Any>): Response<BaseResponse<ChatNewDMResult>>

    @GET("v1/chat/conversations/{id}/info")
    suspend fun getGroupInfo(@Path("id") id: String): Response<BaseResponse<ChatNewDMResult>>

    /**
     * The join carries no body, so Retrofit posts an empty one.
     */
    @POST("v1/chat/conversations/{id}/join")
    suspend fun chatJoinGroup(@Path("id") id: String): Response<BaseResponse<ChatJoinGroupResult>?>

    @POST("v1/chat/members")
    suspend fun addNewMember(@Body request: WeakHashMap<String, Any>): Response<BaseResponse<AddMemberResult>>

    @DELETE("v1/chat/members/{userId}")
    suspend fun removeUserFromGroup(@Path("userId") userId: String): Response<BaseResponse<ResponseBody>>

    /**
     * Takes a typed request object, unlike the map bodies used by most chat calls around it.
     */
    @PUT("v1/chat/members/{userId}/role")
    suspend fun changeGroupUserRole(@Path("userId") userId: String, @Body request: ChangeGroupUserRoleRequest): Response<BaseResponse<ChangeGroupUserRoleResult>>

    @GET("v1/chat/members")
    suspend fun getChatMembers(@QueryMap params: HashMap<String, Any>): Response<BaseResponse<ChatMembersResult>>

    @POST("v1/chat/attachments")
    suspend fun uploadAttachments(@Body params: WeakHashMap<String, Any>): Response<BaseResponse<ChatUploadAttachmentResult>>

    /**
     * BaseResponse<String> is built by Gson, because the scalars converter only takes a bare
     * String type.
     */
    @POST("v1/chat/conversations/{id}/leave")
    suspend fun leaveGroup(@Path("id") id: String): Response<BaseResponse<String>>

    @POST("v1/chat/conversations/{id}/archive")
    suspend fun archiveGroup(@Path("id") id: String): Response<BaseResponse<ArchiveGroupResult>>

    @POST("v1/chat/conversations/{id}/unarchive")
    suspend fun unarchiveGroup(@Path("id") id: String): Response<BaseResponse<UnarchiveGroupResult>>

    @DELETE("v1/chat/conversations/{id}")
    suspend fun deleteConversation(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    /**
     * This muteGroup overload has no id in its path; the map body is the whole request. The
     * overload below names one conversation in its path and takes a typed MuteGroupRequest. Kotlin
     * tells the two apart by their parameter types.
     */
    @PUT("v1/chat/conversations/mute")
    suspend fun muteGroup(@Body data: WeakHashMap<String, Any>): Response<BaseResponse<MuteGroupResult>>

    @PUT("v1/chat/conversations/{id}/mute")
    suspend fun muteGroup(@Path("id") id: String, @Body request: MuteGroupRequest): Response<BaseResponse<MuteGroupResult>>

    @GET("v1/chat/user-groups")
    suspend fun getUserGroups(@QueryMap request: WeakHashMap<String, Any>): Response<BaseResponse<UserGroupsListResult>>

    /**
     * The data field holds a list of records returned for the single id in the path.
     */
    @GET("v1/chat/user-groups/{id}")
    suspend fun getUserGroupById(@Path("id") id: String): Response<BaseResponse<List<GetUserGroupByIdRecord>>>

    @POST("v1/chat/user-groups")
    suspend fun createUserGroup(@Body request: WeakHashMap<String, Any>): Response<BaseResponse<UserGroupCreateResult>>

    /**
     * Gson reads the Boolean inside BaseResponse; the handle is URL-encoded into the query.
     */
    @GET("v1/chat/user-groups/handle-check")
    suspend fun checkUserGroupHandle(@Query("handle") handle: String): Response<BaseResponse<Boolean>>

    @PUT("v1/chat/user-groups/{id}")
    suspend fun userGroupDetailSave(@Path("id") id: String, @Body request: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    /**
     * Combines path and query: the id fills the path, and each map entry becomes a query
     * parameter.
     */
    @GET("v1/chat/user-groups/{id}/members")
    suspend fun userGroupMembers(@Path("id") id: String, @QueryMap request: WeakHashMap<String, Any>): Response<BaseResponse<UserGroupMemberListResponse>>

    @POST("v1/chat/user-groups/{id}/members")
    suspend fun userGroupMemberAdd(@Path("id") id: String, @Body request: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    /**
     * Removing members is a POST to members/remove so the request can carry a body. The DELETE
     * below drops the whole user group instead.
     */
    @POST("v1/chat/user-groups/{id}/members/remove")
    suspend fun userGroupMemberRemove(@Path("id") id: String, @Body request: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    @PUT("v1/chat/user-groups/{id}/deactivate")
    suspend fun userGroupDeactivate(@Path("id") id: String, @Body request: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    @DELETE("v1/chat/user-groups/{id}")
    suspend fun userGroupDelete(@Path("id") id: String): Response<BaseResponse<ResponseBody>>

    /**
     * Shares its name with the alerts getAudienceList further down. Kotlin separates them by
     * parameter type (a query map here, a body payload there), and they call different paths.
     */
    @GET("v1/chat/audience")
    suspend fun getAudienceList(@QueryMap request: WeakHashMap<String, Any>): Response<BaseResponse<AudienceListResult>>

    @POST("v1/chat/reports")
    suspend fun reportConversation(@Body params: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>>

    /**
     * Returns ChatContentModerationResponse directly rather than inside BaseResponse.
     */
    @POST("v1/chat/moderation")
    suspend fun chatContentModeration(@Body comment: ContentModerationRequest): Response<ChatContentModerationResponse>

    @GET("v1/chat/reports")
    suspend fun chatGetReports(@QueryMap params: WeakHashMap<String, Any>): Response<BaseResponse<ChatReportsResult>>

    @GET("v1/chat/reports/conversations")
    suspend fun getReportedConversationsList(): Response<BaseResponse<ReportedConversationsListResult>>

    @GET("v1/chat/reports/messages")
    suspend fun getReportedMessagesList(@QueryMap params: WeakHashMap<String, Any>): Response<BaseResponse<ChatReportedMessagesListResult>>

    @GET("v1/chat/reports/{id}")
    suspend fun getReportedMessagesDetail(@Path("id") id: String): Response<BaseResponse<ChatReportedMessageDetailResult>>

    /**
     * The string map becomes the JSON body, with one string field per entry.
     */
    @PUT("v1/chat/reports/{id}/status")
    suspend fun chatReportStatusUpdate(@Path("id") id: String, @Body params: WeakHashMap<String, String>): Response<BaseResponse<ResponseBody>>

    @PUT("v1/chat/reports/{id}")
    suspend fun chatEditReport(@Path("id") id: String, @Body params: WeakHashMap<String, Any>): Response<BaseResponse<ResponseBody>?>

    @PUT("v1/chat/users/status")
    suspend fun updateUserStatus(@Body params: WeakHashMap<String, Any>): Response<BaseResponse<ChatUserIdResult>>

    /**
     * The answer is read as GetProfileDetailByExternalIdResponse directly, with no BaseResponse
     * wrapper.
     */
    @GET("v1/chat/profiles/{id}")
    suspend fun getUserProfileDetailByExternalId(@Path("id") id: String): Response<GetProfileDetailByExternalIdResponse>
    /** The files of a source (intranet, crm, gdrive); filter "all" or "owned_by_me". */
    @GET("v1/files/{source}")
    fun getFiles(@Path("source") source: String, @Query("filter") filter: String): Call<List<AttachmentFile>>
    // People screen
    @GET("v1/people/filters")
    fun getPeopleFilters(): Call<ArrayList<PeopleFilters>>

    /**
     * A null searchTerm or pageToken leaves that parameter out of the query entirely, instead of
     * sending an empty value.
     */
    @GET("v1/people/filters/{key}/values")
    fun getPeopleFilterValues(@Path("key") key: String, @Query("q") searchTerm: String?, @Query("pageToken") pageToken: String?): Call<PeopleFiltersSubListResponse>

    /** filters: a chosen value by filter key. */
    @GET("v1/people")
    fun getPeopleListing(@Query("q") searchTerm: String, @Query("pageToken") pageToken: Long, @QueryMap filters: Map<String, String>): Call<PeopleListingResponse>
    // Social campaigns and the accounts they are shared to
    @GET("v1/social/campaigns")
    fun getSocialCampaigns(): Call<List<com.google.gson.JsonObject>>

    /**
     * The fully qualified Retrofit annotations work the same as the imported ones. Gson writes the
     * request map as a JSON object and reads the answer back as a map.
     */
    @retrofit2.http.POST("v1/social/connect")
    fun connectApp(@retrofit2.http.Body request: Map<String, String>): Call<Map<String, String>>

    @GET("v1/social/connectors/{id}/url")
    fun getConnectorUrl(@retrofit2.http.Path("id") id: String): Call<Map<String, String>>

    @retrofit2.http.POST("v1/social/tokens")
    fun saveAppToken(@retrofit2.http.Body request: Map<String, String>): Call<Map<String, String>>

    /**
     * The code argument is URL-encoded into the query string.
     */
    @GET("v1/social/linkedin/token")
    fun getLinkedinAccessToken(@retrofit2.http.Query("code") code: String): Call<Map<String, String>>
    // Alerts (utility.alert.repository.AlertRepository)
    @POST("v1/alerts")
    suspend fun createAlert(@Body payload: AlertCreatePayload?): Response<BaseResponse<AlertCreateResult>>

    /**
     * alertId must be set, because Retrofit rejects a null path value before sending. A null
     * payload sends no body.
     */
    @PUT("v1/alerts/{id}")
    suspend fun updateAlert(@Path("id") alertId: String?, @Body payload: AlertCreatePayload?): Response<BaseResponse<AlertCreateResult>>

    @GET("v1/alerts/{id}")
    suspend fun getAlert(@Path("id") alertId: String?): Response<BaseResponse<AlertCreateResult>>

    /**
     * Headers from the map are added to this request. ServiceFactory's interceptor runs afterwards
     * and sets Authorization with header(), replacing any Authorization value given here.
     */
    @POST("v1/alerts/listing")
    suspend fun getAlertListing(@HeaderMap headers: Map<String, String>, @Body payload: AlertRequestPayload?): Response<BaseResponse<AlertResponse>>

    /**
     * Follows the same header rule as getAlertListing; only the path and payload type differ.
     */
    @POST("v1/alerts/abac/listing")
    suspend fun getAlertAbacListing(@HeaderMap headers: Map<String, String>, @Body payload: AlertAbacRequestPayload?): Response<BaseResponse<AlertResponse>>

    @GET("v1/alerts/filter-options")
    suspend fun getAlertFilterOptions(): Response<BaseResponse<FilterOptionsResponse>>

    @GET("v1/alerts/abac/filter-options")
    suspend fun getABACAlertFilterOptions(): Response<BaseResponse<AudienceFilterResponse>>

    @POST("v1/alerts/audiences")
    suspend fun getAudienceList(@Body payload: AudienceListPayload?): Response<BaseResponse<AudienceResponse>>

    /**
     * The data type is nullable inside BaseResponse, so an answer may carry no site result.
     */
    @POST("v1/alerts/sites")
    suspend fun getSiteList(@Body payload: SiteRequestPayload?): Response<BaseResponse<SiteSearchResult?>>

    @POST("v1/alerts/audiences/hierarchy")
    suspend fun getAudiencesHierarchyData(@Body request: AudienceTreeRequest?): Response<BaseResponse<AudienceTreeResult>>

    @POST("v1/alerts/audiences/users")
    suspend fun getAudiencesUserData(@Body request: AudienceRequest?): Response<BaseResponse<UniqueUsersResult>>

    @GET("v1/alerts/slack/channels")
    suspend fun getSlackChannels(): Response<BaseResponse<SlackChannelsList?>>

    /**
     * The data is a list of teams; getMSJoinedChannels takes one team's id in its path to list
     * that team's channels.
     */
    @GET("v1/alerts/ms-teams/teams")
    suspend fun getMSJoinedTeams(): Response<BaseResponse<ArrayList<JoinedTeamsResponse>>>

    @GET("v1/alerts/ms-teams/teams/{teamId}/channels")
    suspend fun getMSJoinedChannels(@Path("teamId") teamId: String): Response<BaseResponse<ArrayList<JoinedChannelsResponse>>>

    @GET("v1/alerts/languages")
    suspend fun getLanguages(): Response<LanguageResult>

    /**
     * The same LanguageTranslation type goes out as the body and comes back as the data.
     */
    @POST("v1/alerts/translation")
    suspend fun translation(@Body data: LanguageTranslation): Response<BaseResponse<LanguageTranslation?>>

    @GET("v1/alerts/user-details")
    suspend fun userDetails(): Response<BaseResponse<ProfileDetailV2?>>

    // Profile notification settings (profile.viewmodel.ProfileNotificationViewModel)
    @GET("v1/alerts/notification-settings")
    suspend fun getNotificationSettings(): Response<BaseResponse<List<NotificationSetting>>>

    /**
     * Sends the whole settings list as a JSON array and gets the saved list back, in the same type
     * the GET above returns.
     */
    @PUT("v1/alerts/notification-settings")
    suspend fun saveNotificationSettings(@Body settings: List<NotificationSetting>): Response<BaseResponse<List<NotificationSetting>>>
}
