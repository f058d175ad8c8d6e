/*
 * Holds the LiveData that a survey screen observes and runs each survey action on viewModelScope
 * with Dispatchers.IO, so every result is posted rather than set. The listing goes through
 * SurveyListCollector, which writes filteredSurveys and surveyListState, while a survey fetched by
 * id is collected here into surveyDataState. Submission and file work hand a StateFlow or LiveData
 * to SurveyRepository for it to update. Uploads are chained through currentJob, so the order of
 * attach and upload calls decides which earlier job the repository receives.
 */
package com.oblalin.aurora.survey.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import analytics.MixpanelManager
import base.BaseViewModel
import com.oblalin.aurora.commons.mix_panel.core.MixPanelEvents
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.pulse_survey.Survey
import com.oblalin.aurora.commons.model.pulse_survey.SurveyResponse
import com.oblalin.aurora.commons.model.pulse_survey.SurveySubmissionRequest
import com.oblalin.aurora.survey.repo.SurveyRepository
import logging.Logger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

class SurveyViewModel(
    private val surveyRepo: SurveyRepository,
    private val mixpanelManager: MixpanelManager
) : BaseViewModel(0) {

    val emptyState = MutableLiveData<Boolean>()
    var surveyCache = hashMapOf<String, Any>()
    var currentSurveyId: String? = null

    val pullToRefreshState = MutableLiveData<Boolean>().apply { value = false }
    val loadingState = MutableLiveData<Boolean>()
    val skeletonState = MutableLiveData<Boolean>()

    val filterState = MutableLiveData<String>()
    val surveyListState = MutableLiveData<ArrayList<com.oblalin.aurora.commons.model.pulse_survey.Survey>>()
    /**
     * SurveyListCollector changes this list in place on each successful listing, and when sorting
     * is off it posts this same instance to surveyListState.
     */
    val filteredSurveys = arrayListOf<Survey>()

    val surveyAnswersState = MutableLiveData<Any>()
    var pullToRefreshEnabled: Boolean? = false

    /**
     * This is private, so only this class and the repository it is handed to in submitSurvey can
     * change it.
     */
    private val submittingFlow = MutableStateFlow(false)
    val submitState = MutableLiveData<Any>()
    val fileUploadState = MutableLiveData<Any>()
    val fileAttachmentState = MutableLiveData<Any>()
    val uploadProgressState = MutableLiveData<Int>()
    val errorState = MutableLiveData<Throwable?>()

    val pageIndex = MutableLiveData<Int>(0)

    val surveyDataState = MutableLiveData<HashMap<String, String>>()
    private var surveyResponse = SurveyResponse()
    /**
     * Holds the last attachment or upload job launched; uploadSurveyFile reads it before replacing
     * it.
     */
    private var currentJob: Job? = null
    private var attachmentFile: File? = null
    var startSurveySource: String? = null

    //region LIVE EVENTS
    fun fetchSurveyListing(
        showSkeleton: Boolean = false,
        exposeError: Boolean = false
    ){
        if (showSkeleton) {
            // Shows the skeleton; SurveyListCollector hides it again on the first emission of any
            // kind, success or not.
            hideSkeleton.postValue(false)
        }
        // The result goes through SurveyListCollector with the days left computed and sorting
        // off, so surveys keep their received order.
        viewModelScope.launch(Dispatchers.IO) {
            surveyRepo.getSurveyListing(
                exposeError = exposeError
            )
                .collect(
                    SurveyListCollector(
                this@SurveyViewModel,
                        true,
                        false
                )
            )
        }
    }

    fun loadSurveyById(surveyInstanceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            surveyRepo.getSurveyById(surveyInstanceId)
                .collect {
                    when (it) {
                        is Resource.Success -> {
                            // A success posts the payload as it is, so observers can receive null.
                            surveyDataState.postValue(it.data)
                        }

                        is Resource.Error -> {
                            errorThrowable.postValue(it.throwable)
                        }

                        else -> {
                            Logger.log("Generic", errorThrowable)
                        }
                    }
                }
        }
    }

    fun trackEvent(event: MixPanelEvents) {
        val props = JSONObject()
        when (event) {
            MixPanelEvents.startSurvey -> {
                // org.json removes the key when put is given null, so an unset startSurveySource
                // sends no source property.
                props.put("start_survey_source", startSurveySource)
            }

            else -> {}
        }
        mixpanelManager.track(event, props)
    }

    fun submitSurvey(surveyId: String,
                     request: SurveySubmissionRequest) {
        // This is set on the caller's thread before the coroutine starts, so the flag is already
        // true when the repository receives it.
        submittingFlow.value = true
        viewModelScope.launch(Dispatchers.IO) {
            surveyRepo.submitSurvey(surveyId, request, submittingFlow)

        }
    }

    fun attachSurveyFile() {
        currentJob = viewModelScope.launch(Dispatchers.IO) {
            surveyRepo.getSurveyFileAttachment(fileAttachmentState)
        }
    }

    fun uploadSurveyFile() {
        // Captured before currentJob is replaced: it is null if no attach or upload has run yet,
        // otherwise it is the earlier job, such as the one from attachSurveyFile.
        val jobBefore = currentJob
        currentJob = viewModelScope.launch(Dispatchers.IO) {
            surveyRepo.uploadSurveyFile(jobBefore, fileUploadState)
        }
    }
    //endregion
}
