package webview

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.ConnectAccountsActivity
import connect.LinkedinAccessTokenGetRepository
import connect.SaveAppTokenRepository
import providers.RepositoryViewModelFactory

/**
 * The web view client of a screen (13: the connect screen). A loaded page takes the place of the
 * waiting layout. The sign-in's callback URL is not loaded: a code in it is saved with the server
 * first (and LinkedIn's access token fetched), then the screen handles the URL; a callback without
 * a code is handled at once.
 */
class AppWebViewClient(val activity: ConnectAccountsActivity, val kind: Int) : WebViewClient() {
    @Deprecated("Called by WebViewClient's request form")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (!url.contains(CALLBACK_PATH)) return false
        if (Uri.parse(url).getQueryParameter("code") == null || url.contains("error_")) {
            ConnectAccountsActivity.handleCallbackUrl(activity, url)
            return true
        }
        if (activity.linkedinShare) {
            ViewModelProvider(activity, RepositoryViewModelFactory("linkedinAccessTokenGetRepository", 2))
                .get(LinkedinAccessTokenGetRepository::class.java).request.value = url
        }
        ViewModelProvider(activity, RepositoryViewModelFactory("saveAppTokenRepository", 2)).get(SaveAppTokenRepository::class.java).request.value = url
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (url.isNullOrEmpty() || url == "about:blank" || activity.isFinishing) return
        activity.twitterLayout.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    companion object {
        const val CALLBACK_PATH = "/v1/account/oauth/callback/mobile/"
    }
}
