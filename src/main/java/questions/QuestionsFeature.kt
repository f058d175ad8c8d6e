package questions

import androidx.camera.core.e_2
import app.settings.AppSettings
import prefs.AppPrefs

/** Whether the drawer offers Questions. */
object QuestionsFeature {
    /**
     * On with Q&A on; unless skipped, also the feed must not be a timeline and the user must be
     * allowed Q&A.
     */
    @JvmStatic
    fun isEnabled(skipFeedMode: Boolean, skipAllowed: Boolean) =
        AppSettings.isQnAEnabled() && (skipFeedMode || e_2.V() != "timeline") && (skipAllowed || AppPrefs.isQnaAllowed())
}
