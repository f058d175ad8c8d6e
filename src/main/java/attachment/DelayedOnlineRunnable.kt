package attachment

import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity

/** Run a while after a screen came back online (kind 2: the files listing): takes the "connected" banner off. */
class DelayedOnlineRunnable(private val activity: BaseHomeActivity, val kind: Int) : Runnable {
    override fun run() = activity.hideOfflinemode()
}
