package ph

import androidx.lifecycle.Observer
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.NavigationDrawerActivity

/** Shows a new pending chats count on the shell (kind 10). */
class a_2(val activity: NavigationDrawerActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.updatePendingChats(true)
    }
}
