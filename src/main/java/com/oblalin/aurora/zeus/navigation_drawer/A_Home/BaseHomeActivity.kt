package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.prefs.SharedStateHelper
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.ChatsViewModel
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.simpplr.backyard.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the zeus screens: the offline and online banner, the network error message, the
 * screens' view models and their subscriptions.
 */
abstract class BaseHomeActivity : AppCompatActivity() {
    var textViewOfflineTextCommon: TextView? = null
    @JvmField var softMessageLayoutCommon: View? = null
    @JvmField var closeButtonAppRestrictionCommon: View? = null
    val compositeDisposable = CompositeDisposable()

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ChatsViewModel() as T
    }

    /** Tells the user why an action could not run: no connection, or the error's message. */
    fun showNetworkFailError(error: Throwable) {
        val message = if (error.message == "ERROR_INTERNETCONNECTION") getString(R.string.common_no_internet)
        else error.message ?: getString(R.string.common_error)
        ToastHelper.showToast(this, message)
    }

    open fun showOfflineMode() {
        SharedStateHelper.getInstance().setNetworkAvailable(false)
        textViewOfflineTextCommon?.apply {
            visibility = View.VISIBLE
            setBackgroundColor(getColor(R.color.alert_background))
            setText(R.string.common_offline)
        }
    }

    open fun showOnlineMode() {
        SharedStateHelper.getInstance().setNetworkAvailable(true)
        textViewOfflineTextCommon?.apply {
            visibility = View.VISIBLE
            setBackgroundColor(getColor(R.color.warning1))
            setText(R.string.common_connected)
        }
        Handler(Looper.getMainLooper()).postDelayed({ hideOfflinemode() }, 2000)
    }

    open fun hideOfflinemode() {
        textViewOfflineTextCommon?.visibility = View.GONE
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
