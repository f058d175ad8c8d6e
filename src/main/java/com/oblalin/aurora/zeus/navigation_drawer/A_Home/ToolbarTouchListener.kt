package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import bus.AppBus

/** Touches on the toolbar: 0 the search field starts a search, 1 the pending chats pill opens Messages. */
class ToolbarTouchListener(val activity: NavigationDrawerActivity, val target: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return target == 1
        if (target == 0) {
            activity.setSearchMode(true)
            return false
        }
        activity.selectItem(AppBus.drawerIcon("message"))
        return true
    }
}
