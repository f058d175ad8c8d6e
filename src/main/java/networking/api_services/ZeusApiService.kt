package networking.api_services

import attachment.AttachmentFile
import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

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

    /** The files of a source (intranet, crm, gdrive); filter "all" or "owned_by_me". */
    @GET("v1/files/{source}")
    fun getFiles(@Path("source") source: String, @Query("filter") filter: String): Call<List<AttachmentFile>>
}
