package com.oblalin.aurora.sfcore.questions.questionDetail

import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper
import com.oblalin.aurora.commons.extensions.getViewModel
import com.oblalin.aurora.sfcore.questions.questionDetail.viewModel.QuestionDetailViewModel
import com.oblalin.aurora.utility.mention.viewmodel.MentionViewModel
import db.ActivityBinder

/**
 * Lazily supplies one of the [QuestionDetailActivity] dependencies, chosen by [kind]:
 * 0 for the binder, 1 for the question detail view model, anything else for the mention view model.
 */
class QuestionDetailProvider(
    val activity: QuestionDetailActivity,
    val kind: Int
) : Function0<Any?> {
    /**
     * Callers must cast the result to the type that matches kind. Nothing here caches it, so every
     * call with kind 0 builds a new ActivityBinder.
     */
    override fun invoke(): Any? = when (kind) {

        0 -> run {
            ActivityBinder(
                activity
            )
        }

        1 -> {
            getViewModel(activity, activity.viewModelFactory, QuestionDetailViewModel::class)
        }

        else -> run {
            // Any kind other than 0 or 1, including negatives, lands here. This view model uses
            // ChatSdkHelper.getViewModelFactory() as its factory, not the activity's viewModelFactory.
            getViewModel(activity, ChatSdkHelper.getViewModelFactory(), MentionViewModel::class)
        }
    }
}
