package com.oblalin.aurora.sfcore.questions.questionDetail.viewModel

import androidx.lifecycle.ViewModel

/** The question detail screen's state. */
class QuestionDetailViewModel : ViewModel()
