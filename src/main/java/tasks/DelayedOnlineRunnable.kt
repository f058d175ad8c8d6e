package tasks

import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity

/** Hides a screen's online banner once it was shown for a while (2: the files listing, 3: the connect screen, 6: campaign details, 8: share text). */
class DelayedOnlineRunnable(val activity: BaseHomeActivity, val kind: Int) : Runnable {
    override fun run() = activity.hideOfflinemode()
}
