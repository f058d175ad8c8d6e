package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.simpplr.backyard.R

/** Base of the sfcore screens: the offline banner, the network error message and the screens' view models. */
abstract class DrawerBaseActivity : AppCompatActivity() {
    var textViewOfflineText: TextView? = null

    val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

    /** Tells the user why an action could not run: no connection, or the error's message. */
    fun showNetworkFailError(error: Throwable) {
        val message = if (error.message == "ERROR_INTERNETCONNECTION") getString(R.string.common_no_internet)
        else error.message ?: getString(R.string.common_error)
        ToastHelper.showToast(this, message)
    }

    /** The banner under the toolbar while the network is gone. */
    fun showNetworkState(online: Boolean) {
        textViewOfflineText?.apply {
            visibility = if (online) View.GONE else View.VISIBLE
            setBackgroundColor(getColor(R.color.alert_background))
            setText(R.string.common_offline)
        }
    }
}
