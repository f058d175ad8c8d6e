/*
 * Turns each Resource<Surveys> from the repository into SurveyViewModel updates. Every emission
 * hides the skeleton and ends pull-to-refresh. A success replaces the view model's filteredSurveys
 * and posts either the empty state or the list, and an error posts its throwable.
 */
package com.oblalin.aurora.survey.view_model

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.pulse_survey.Survey
import com.oblalin.aurora.commons.model.pulse_survey.Surveys
import com.oblalin.aurora.commons.utils.DateUtils
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

class SurveyListCollector(private val viewModel: SurveyViewModel, val computeClosedDays: Boolean, val sortResults: Boolean) :
    FlowCollector<Resource<Surveys>> {

    override suspend fun emit(value: Resource<Surveys>) {
        viewModel.hideSkeleton.postValue(true)
        viewModel.isPullToRefresh.postValue(false)
        when (value) {
            is Resource.Success -> {
                viewModel.loading.postValue(false)
                val surveys = viewModel.filteredSurveys
                // A null payload skips the clear, so filteredSurveys keeps the previous result and
                // may still be non-empty.
                value.data?.surveys?.let {
                    surveys.clear()
                    surveys.addAll(it)
                }
                if (surveys.isEmpty()) viewModel.emptyState.postValue(true)
                else {
                    if (computeClosedDays)
                        surveys.forEach {
                            // This changes the shared Survey objects in place, so both the sorted
                            // copy and the unsorted list carry the value.
                            it.surveyClosedInDays = DateUtils.daysUntil(it.windowClosesAt)
                        }
                    val displayList = if (sortResults) {
                        // This is a stable sort that puts new surveys after the others and keeps
                        // the received order within each group; for example, [new A, old B, old C]
                        // becomes [B, C, A]. Without sorting, filteredSurveys itself is posted.
                        ArrayList(surveys.sortedWith ( Comparator<Survey> { a,b ->
                            when {
                                (a.isNew && !b.isNew) -> 1
                                (a.isNew == b.isNew) -> 0
                                else -> -1
                            }
                        }))
                    } else surveys
                    viewModel.surveyListState.postValue(displayList)
                }
            }

            is Resource.Error -> {
                viewModel.errorThrowable.postValue(value.throwable)
            }

            else -> {
                Logger.log("Genric", viewModel.errorThrowable)
            }
        }
    }
}
