package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.ConnectAccountsActivity
import com.simpplr.backyard.R
import connect.SaveAppTokenRepository
import providers.RepositoryViewModelFactory

/** Server answers of the connect screen: 0 the login URL of an app, 1 the sign-in's token saved. */
class ConnectAccountsObserver(val activity: ConnectAccountsActivity, val kind: Int) : Observer<Map<String, String>?> {
    override fun onChanged(answer: Map<String, String>?) {
        if (kind == 0) {
            showLogin(activity, answer?.get("url"))
        } else if (answer == null) {
            activity.finishWithError("", activity.getString(R.string.common_error))
        } else {
            val repository = ViewModelProvider(activity, RepositoryViewModelFactory("saveAppTokenRepository", 2)).get(SaveAppTokenRepository::class.java)
            ConnectAccountsActivity.handleCallbackUrl(activity, repository.request.value!!)
        }
    }

    companion object {
        /** Loads the login page at url in the screen's web view; without a URL the screen ends with an error. */
        fun showLogin(activity: ConnectAccountsActivity, url: String?) {
            if (url == null) return activity.finishWithError("", activity.getString(R.string.common_error))
            activity.webView.loadUrl(url)
        }
    }
}
