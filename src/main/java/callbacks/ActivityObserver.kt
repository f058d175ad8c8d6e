package callbacks

import androidx.lifecycle.Observer
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.ConnectAccountsActivity
import observers.ConnectAccountsObserver

/** Values for a screen: 15 the login URL of a custom connector. */
class ActivityObserver(val activity: ConnectAccountsActivity, val kind: Int) : Observer<String?> {
    override fun onChanged(url: String?) = ConnectAccountsObserver.showLogin(activity, url)
}
