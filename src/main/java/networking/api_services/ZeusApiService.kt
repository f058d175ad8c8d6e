package networking.api_services

import com.oblalin.aurora.recognition_hub.util.RecognitionSettings
import com.oblalin.aurora.utility.va.VirtualAssistantConfig
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.PendingChats
import okhttp3.ResponseBody
import com.oblalin.aurora.commons.model.pulse_survey.SurveySubmissionRequest
import com.oblalin.aurora.commons.model.pulse_survey.Surveys
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    // Surveys
    @GET("v1/surveys")
    suspend fun getSurveyListing(@Query("exposeError") exposeError: Boolean): Response<Surveys>

    @GET("v1/surveys/{id}")
    suspend fun getSurveyById(@Path("id") id: String): Response<HashMap<String, String>>

    @POST("v1/surveys/{id}/submissions")
    suspend fun submitSurvey(@Path("id") id: String, @Body request: SurveySubmissionRequest): Response<Unit>

    @GET("v1/surveys/attachment")
    suspend fun getSurveyFileAttachment(): Response<ResponseBody>

    @POST("v1/surveys/uploads")
    suspend fun uploadSurveyFile(@Query("name") name: String, @Body file: RequestBody): Response<HashMap<String, String>>
}
