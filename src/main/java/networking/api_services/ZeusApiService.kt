package networking.api_services

import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import com.oblalin.aurora.commons.database.zeus.tables.PeopleFilters
import com.oblalin.aurora.commons.model.people_v2.PeopleFiltersSubListResponse
import models.PeopleListingResponse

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

    // People screen
    @GET("v1/people/filters")
    fun getPeopleFilters(): Call<ArrayList<PeopleFilters>>

    @GET("v1/people/filters/{key}/values")
    fun getPeopleFilterValues(@Path("key") key: String, @Query("q") searchTerm: String?, @Query("pageToken") pageToken: String?): Call<PeopleFiltersSubListResponse>

    /** filters: a chosen value by filter key. */
    @GET("v1/people")
    fun getPeopleListing(@Query("q") searchTerm: String, @Query("pageToken") pageToken: Long, @QueryMap filters: Map<String, String>): Call<PeopleListingResponse>
}
