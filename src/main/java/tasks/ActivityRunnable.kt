package tasks

import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity

/** A delayed step of a screen (3: the connect screen hides its online banner). */
class ActivityRunnable(val activity: BaseHomeActivity, val kind: Int) : Runnable {
    override fun run() = activity.hideOfflinemode()
}
