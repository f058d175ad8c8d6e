package searchlisteners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.NavigationDrawerActivity

/** A touch on the sfcore shell's search field (kind 2) starts a search. */
class SearchTouchListener(val activity: NavigationDrawerActivity, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) activity.searchActive(true)
        return false
    }
}
