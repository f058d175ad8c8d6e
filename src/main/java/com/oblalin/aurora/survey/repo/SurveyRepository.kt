package com.oblalin.aurora.survey.repo

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.pulse_survey.SurveySubmissionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapper.ResourceMapper.mapError
import mapper.ResourceMapper.mapResponse
import networking.api_services.ZeusApiService
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * The surveys on the zeus service. Listing and detail are cold flows of one Resource; the
 * attachment is kept in cacheDir until it is uploaded. Results of the file calls are posted to the
 * state handed in, as Resources.
 */
class SurveyRepository(private val service: ZeusApiService, private val cacheDir: File) {
    private var attachment: File? = null

    fun getSurveyListing(exposeError: Boolean) = flow {
        emit(mapResponse(service.getSurveyListing(exposeError)))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    fun getSurveyById(id: String) = flow {
        emit(mapResponse(service.getSurveyById(id)))
    }.catch { e ->
        emit(Resource.Error(null, "error", mapError(e)))
    }

    /** Sends the answers; submitting goes false when the server has answered or the call failed. */
    suspend fun submitSurvey(surveyId: String, request: SurveySubmissionRequest, submitting: MutableStateFlow<Boolean>) {
        runCatching { service.submitSurvey(surveyId, request) }.onFailure { Log.w("SurveyRepository", "submit failed", it) }
        submitting.value = false
    }

    /** Fetches the surveys' file attachment into cacheDir and posts the file. */
    suspend fun getSurveyFileAttachment(state: MutableLiveData<Any>) {
        state.postValue(runCatching {
            val response = service.getSurveyFileAttachment()
            val body = response.body() ?: return@runCatching mapResponse(response)
            val file = File(cacheDir, "survey-attachment")
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            attachment = file
            Resource.Success(file)
        }.getOrElse { Resource.Error(null, "error", mapError(it)) })
    }

    /** Uploads the attached file, once the attach or upload job before it (job) has ended, and posts the server's answer. */
    suspend fun uploadSurveyFile(job: Job?, state: MutableLiveData<Any>) {
        job?.join()
        val file = attachment ?: return state.postValue(Resource.Error(null, "error", IllegalStateException("no file attached")))
        state.postValue(runCatching {
            mapResponse(service.uploadSurveyFile(file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file)))
        }.getOrElse { Resource.Error(null, "error", mapError(it)) })
    }
}
