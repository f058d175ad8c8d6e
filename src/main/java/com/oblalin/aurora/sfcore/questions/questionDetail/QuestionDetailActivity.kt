/*
 * Builds a question's detail screen by asking QuestionDetailProvider for three objects by index: 0
 * the activity binder, 1 the question view model, 2 the mention view model. Each result is cast to
 * its field's type.
 */
package com.oblalin.aurora.sfcore.questions.questionDetail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.commons.base.TitleActivity
import com.oblalin.aurora.sfcore.questions.questionDetail.viewModel.QuestionDetailViewModel
import com.oblalin.aurora.utility.mention.viewmodel.MentionViewModel
import com.simpplr.backyard.R
import db.ActivityBinder

/** A question's detail screen, in its plainest form; its binder and view models come through QuestionDetailProvider. */
class QuestionDetailActivity : TitleActivity(R.string.navigation_questions) {
    val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
    lateinit var binder: ActivityBinder
    lateinit var viewModel: QuestionDetailViewModel
    lateinit var mentionViewModel: MentionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lateinit fields are set only here, after super.onCreate, so reading them earlier
        // throws. A provider result of another type fails the cast.
        binder = QuestionDetailProvider(this, 0)() as ActivityBinder
        viewModel = QuestionDetailProvider(this, 1)() as QuestionDetailViewModel
        mentionViewModel = QuestionDetailProvider(this, 2)() as MentionViewModel
    }
}
