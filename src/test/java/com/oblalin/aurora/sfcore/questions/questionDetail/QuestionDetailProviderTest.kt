/*
 * Checks how QuestionDetailActivity gets its binder and view models through
 * QuestionDetailProvider. The activity's binder is bound to the activity, and a provider built
 * with 0 gives a different binder instance. A provider built with 7 gives the activity's own
 * MentionViewModel, and both view models are the instances ViewModelProvider holds for that
 * activity.
 */
package com.oblalin.aurora.sfcore.questions.questionDetail

import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.sfcore.questions.questionDetail.viewModel.QuestionDetailViewModel
import com.oblalin.aurora.utility.mention.viewmodel.MentionViewModel
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionDetailProviderTest {
    @Test fun questionDetailTakesItsBinderAndViewModelsThroughTheProvider() {
        // setup() runs the activity through its lifecycle, so its binder and view models already
        // exist.
        val activity = Robolectric.buildActivity(QuestionDetailActivity::class.java).setup().get()
        assertSame(activity, activity.binder.activity)
        assertNotSame(activity.binder, QuestionDetailProvider(activity, 0)())
        assertSame(activity.viewModel, ViewModelProvider(activity).get(QuestionDetailViewModel::class.java))
        assertSame(activity.mentionViewModel, QuestionDetailProvider(activity, 7)())
        assertSame(activity.mentionViewModel, ViewModelProvider(activity).get(MentionViewModel::class.java))
    }
}
