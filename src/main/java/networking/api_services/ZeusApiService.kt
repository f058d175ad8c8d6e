package networking.api_services

import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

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

    // Social campaigns and the accounts they are shared to
    @GET("v1/social/campaigns")
    fun getSocialCampaigns(): Call<List<com.google.gson.JsonObject>>

    @retrofit2.http.POST("v1/social/connect")
    fun connectApp(@retrofit2.http.Body request: Map<String, String>): Call<Map<String, String>>

    @GET("v1/social/connectors/{id}/url")
    fun getConnectorUrl(@retrofit2.http.Path("id") id: String): Call<Map<String, String>>

    @retrofit2.http.POST("v1/social/tokens")
    fun saveAppToken(@retrofit2.http.Body request: Map<String, String>): Call<Map<String, String>>

    @GET("v1/social/linkedin/token")
    fun getLinkedinAccessToken(@retrofit2.http.Query("code") code: String): Call<Map<String, String>>
}
