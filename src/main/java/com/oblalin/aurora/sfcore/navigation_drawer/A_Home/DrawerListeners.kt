package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.utility.launchpad.fragment.BottomBarItemListener
import com.oblalin.aurora.zeus.utils.AppUtils
import com.oblalin.aurora.zeus.utils.ToastHelper
import bus.AppBus
import events.AppEvent
import events.RefreshEvent
import io.reactivex.functions.Consumer

/**
 * Clicks on the shell's header: 0 opens the people filter pane, 3 is the toolbar's back arrow, and
 * the others (sort 1, search 2, reward store 4, reward points 5) go to the screen shown.
 */
class DrawerClickListener(val activity: NavigationDrawerActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.drawerLayout?.openDrawer(GravityCompat.END)
            3 -> activity.onBackPressed()
            else -> (activity.getVisibleFragment() as? BaseCommonFragment)?.onHeaderAction(view.id)
        }
    }
}

/** Clicks: 0 the snackbar opens the alerts, 1 the toolbar's profile icon opens the drawer. */
class NavigationClickListener(val activity: NavigationDrawerActivity, val target: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target == 1) {
            AppUtils.hideKeyboard(activity.filterSearchEdit)
            activity.drawerLayout?.openDrawer(GravityCompat.START)
        } else {
            activity.hideSnackbar()
            activity.startActivity(Intent(activity, Home_BaseActivity::class.java).putExtra("Openitempos", AppBus.drawerIcon("alert")))
        }
    }
}

/** 0 the recognition settings changed, 1 the profile changed: the drawer is built again. */
class DrawerEventConsumer(val activity: NavigationDrawerActivity, val bus: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        if (bus == 1) {
            activity.toolbarSetUp = false
            activity.toolbar?.let { activity.loadToolbarAvatar(it) }
        }
        activity.onEventReceived(AppEvent(5))
    }
}

/**
 * The shell's bus events: 0 the network came or went, 1 the notification count, 2 a survey
 * arrived, 6 a settings refresh re-applies the brand colour, 8 a balloon view shows or hides, the
 * others app events.
 */
class BusEventConsumer(val activity: NavigationDrawerActivity, val bus: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (bus) {
            0 -> activity.showNetworkState(event == true)
            1 -> activity.setBadgeCount(event as Int)
            2 -> activity.updateSurveyAlert(true)
            6 -> if (event is RefreshEvent && event.config) activity.onEventReceived(AppEvent(0))
            8 -> activity.updateVaButton(event == true)
            else -> if (event is AppEvent) activity.onEventReceived(event)
        }
    }
}

/** The file service's news: 0 a status message, 1 an error. */
class FileServiceObserver(val activity: NavigationDrawerActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null) return
        if (kind == 1) activity.showNetworkFailError(value as? Throwable ?: Throwable(value.toString()))
        else ToastHelper.showToast(activity, value.toString())
    }
}

/** The bottom bar's tabs, each opening its screen, and the results of screens started for one. */
class DrawerActivityCallback(val activity: NavigationDrawerActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener, ActivityResultCallback<ActivityResult> {
    override fun onNavigationItemSelected(item: MenuItem) = BottomBarItemListener(activity, 0).onNavigationItemSelected(item)

    override fun onActivityResult(result: ActivityResult) {
        Log.d("ActivityResult", "result ${result.resultCode} for $activity")
    }
}
