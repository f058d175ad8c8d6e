package questions

import app.settings.AppSettings
import prefs.AppPrefs
import app.prefs.SharedStateHelper

/** Whether the drawer offers Questions. */
object QuestionsFeature {
    /**
     * On with Q&A on; unless skipped, also the feed must not be a timeline and the user must be
     * allowed Q&A.
     */
    @JvmStatic
    fun isEnabled(skipFeedMode: Boolean, skipAllowed: Boolean) =
        AppSettings.isQnAEnabled() && (skipFeedMode || SharedStateHelper.getFeedMode() != "timeline") && (skipAllowed || AppPrefs.isQnaAllowed())
}
