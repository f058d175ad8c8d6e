/*
 * Builds the survey list's views in code: a ListView with a message TextView over it in a
 * FrameLayout. It binds them to the activity-scoped SurveyViewModel. Rows, the empty state and
 * errors each arrive on their own LiveData. Rows replace the adapter and hide the message, while
 * the empty state and errors show the message and clear the list. The listing is requested each
 * time the view is created.
 */
package com.oblalin.aurora.survey.ui

import analytics.MixpanelManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.survey.repo.SurveyRepository
import com.oblalin.aurora.survey.view_model.SurveyViewModel
import com.simpplr.backyard.R
import networking.ServiceFactory
import networking.api_services.ZeusApiService

/** The survey list: a row per survey with its name and the days left, or the empty state, or the error. */
class SurveyFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.adhoc_survey_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = ListView(context).apply { id = R.id.surveyList }
        val empty = TextView(context).apply {
            id = R.id.surveyEmpty
            setText(R.string.survey_empty)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        // Scoped to the activity, so other fragments of the same activity that call viewModel get
        // this same instance and its state.
        val surveys = viewModel(requireActivity())
        surveys.surveyListState.observe(viewLifecycleOwner) { rows ->
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows.map {
                // A survey named Pulse closing in 3 days shows survey_days_left formatted with
                // Pulse and 3. With no days value, only the name is shown.
                it.surveyClosedInDays?.let { days -> getString(R.string.survey_days_left, it.name, days) } ?: it.name
            })
            empty.visibility = View.GONE
        }
        surveys.emptyState.observe(viewLifecycleOwner) {
            // The text is set again because an earlier error may have replaced it with the error
            // message.
            empty.setText(R.string.survey_empty)
            empty.visibility = View.VISIBLE
            list.adapter = null
        }
        surveys.errorThrowable.observe(viewLifecycleOwner) {
            empty.setText(R.string.common_error)
            empty.visibility = View.VISIBLE
            list.adapter = null
        }
        // Called on every view creation, so coming back from the back stack fetches the listing
        // again.
        surveys.fetchSurveyListing(showSkeleton = true)
        return FrameLayout(context).apply {
            addView(list)
            addView(empty)
        }
    }

    companion object {
        /** The activity's survey view model, on the zeus service. */
        fun viewModel(activity: FragmentActivity): SurveyViewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            // The factory always builds a SurveyViewModel, whose repository keeps files in the
            // activity's cacheDir. modelClass.cast throws if the requested class is not
            // SurveyViewModel or one of its supertypes.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
                SurveyViewModel(SurveyRepository(ServiceFactory.create(ZeusApiService::class.java), activity.cacheDir), MixpanelManager())
            )!!
        }).get(SurveyViewModel::class.java)
    }
}
