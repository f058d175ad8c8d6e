/*
 * Runs the account-connect flow for one external service, chosen by the "shareTo" intent extra,
 * showing the service icon while a connect URL is fetched or loaded in a WebView. onCreate picks
 * one of three starts: Facebook loads a built URL directly, custom connectors fetch their URL
 * through ProfileViewModel, and every other target requests one through ConnectAppRepository with
 * startTime as the state value. The static handleCallbackUrl reads a returned callback URL against
 * fields set in onCreate (startTime, customConnector, linkedinShare, twitterShare), so those must
 * be set before a callback arrives. Each outcome posts a ConnectionEvent on AppBus, sets the
 * activity result and finishes.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Transformations

import callbacks.ActivityObserver

import com.simpplr.backyard.R
import bus.AppBus
import com.oblalin.aurora.commons.model.home.model.app_tiles.ConnectData
import com.oblalin.aurora.commons.utils.SoftMessageHelper
import com.oblalin.aurora.commons.utils.DeviceUtils
import com.oblalin.aurora.commons.utils.ImageUtils
import com.oblalin.aurora.profile.viewmodel.ProfileViewModel
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.EventConsumer
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.SimpleObserver
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity
import com.oblalin.aurora.zeus.utils.AppUtils
import com.oblalin.aurora.zeus.utils.UrlConstants

import connect.ConnectAppRepository
import connect.LinkedinAccessTokenGetRepository
import connect.SaveAppTokenRepository

import events.ConnectionEvent
import bus.StatusEventBus
import io.reactivex.subjects.PublishSubject

import factories.ViewModelFactoryProvider

import observers.ConnectAccountsObserver

import providers.RepositoryViewModelFactory

import app.prefs.SharedStateHelper

import tasks.DelayedOnlineRunnable

import transformations.RepositoryFunction

import webview.AppWebViewClient

/**
 * Hosts the connect screen; the offline, online and back-press overrides below adjust the banner
 * and the result on top of BaseHomeActivity.
 */
class ConnectAccountsActivity : BaseHomeActivity() {

    lateinit var webView: WebView
    lateinit var offlineText : TextView

    /**
     * Set in onCreate for the chosen target; handleCallbackUrl reads linkedinShare and
     * twitterShare to pick which view to restore before finishing.
     */
    var facebookShare: Boolean = false
    var twitterShare: Boolean = false
    var linkedinShare: Boolean = false
    val linkedinCallbackPath: String = "/v1/account/oauth/callback/mobile/linkedin"
    val twitterCallbackPath: String = "/v1/account/oauth/callback/mobile/twitter"

    lateinit var iconImage: ImageView
    /**
     * Taken from the "shareTo" extra; "slackContentShare" is stored as "slack" so it gets the
     * Slack icon and connect request.
     */
    var shareTo: String = ""
    lateinit var twitterLayout: RelativeLayout
    lateinit var connectAppRepository: ConnectAppRepository
    lateinit var connectAppObserver:  ConnectAccountsObserver
    /**
     * Milliseconds at the moment of the connect request, passed to connectApp and expected back as
     * the callback's "state" value; it stays 0 on the Facebook and custom paths.
     */
    var startTime:Long = 0
    /**
     * From the "is_custom" extra; when true the callback state must be the literal "undefined"
     * rather than startTime.
     */
    var customConnector = false
    var connectData: ConnectData? = null
    /**
     * Set to true only when AppUtils.isTablet() reports a tablet.
     */
    var tablet = false

    lateinit var profileViewModel: ProfileViewModel
    lateinit var saveAppTokenObserver: ConnectAccountsObserver
    lateinit var linkedinObserver: SimpleObserver
    companion object {
        /**
         * Cancel result used for both error finishes and back presses.
         */
        const val defaultResult = Activity.RESULT_CANCELED

        @JvmStatic
        fun handleCallbackUrl(activity: ConnectAccountsActivity, url: String) {
            if (url.contains("dropbox") && url.contains("error_code")) {
                val errorCode = getQueryParam(url, "error_code")
                val errorDesc = getQueryParam(url, "error_desc")
                // This exact code and description pair is reported with blank strings instead of
                // its own values.
                if (errorCode == "mo004" && errorDesc == "Integration failed. Please try again"){
                    activity.finishWithError("", "")
                } else {
                    activity.finishWithError(errorCode, errorDesc)
                }
            } else if (url.contains("error_code") || url.contains("error_desc")) {
                val errorCode = getQueryParam(url, "error_code")
                val errorDesc = getQueryParam(url, "error_desc")
                activity.resetToLinkedinView()
                activity.resetToTwitterView()
                activity.finishWithError(errorCode, errorDesc)
            } else {
                // Example: startTime 1234 means the URL must carry state=1234; a custom connector
                // must carry state=undefined.
                var startTimeState = if(activity.customConnector) "undefined" else "${activity.startTime}"

                // The callback's state has to match the one sent with the connect request
                if(!(url.contains("state") && getQueryParam(url, "state") == startTimeState)){
                    // A missing or mismatched state finishes with blank error strings and posts no
                    // connected event.
                    activity.finishWithError("", "")
                    return
                }
                // LinkedIn is checked before Twitter; targets with neither flag get the same
                // hiding steps without changing the icon.
                if (activity.linkedinShare) {
                    activity.resetToLinkedinView()
                } else if (activity.twitterShare) {
                    activity.resetToTwitterView()
                } else {
                    activity.webView.stopLoading()
                    activity.webView.loadUrl("")
                    activity.webView.visibility = View.GONE
                    activity.twitterLayout.visibility = View.VISIBLE
                }
                // Subscribers learn of the success before the OK result (with the original intent
                // and its extras) is set and the activity closes.
                val event = ConnectionEvent()
                event.connected = true
                AppBus.connections().post(
                    event
                )
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
        }

        @JvmStatic
        fun getQueryParam(url: String, paramName: String): String? {
            return try {
                Uri.parse(url).getQueryParameter(paramName)
            } catch (e: RuntimeException) {
                ""
            }
        }
    }
    
    /**
     * Puts the code and description into the intent as extras, cancels, and posts an event whose
     * errorMessage is the description, with null turned into an empty string.
     */
    fun finishWithError(errorCode:String?, errorDesc: String?){
        intent.putExtra("error_code", errorCode)
        intent.putExtra("error_desc", errorDesc)
        setResult(defaultResult, intent)
        val event = ConnectionEvent()
        event.errorMessage = errorDesc.orEmpty()
        AppBus.connections().post(
            event
        )
        finish()
    }

    /**
     * Stops the page, hides the WebView, shows the icon layout and sets the LinkedIn icon.
     */
    fun resetToLinkedinView() {
        webView.stopLoading()
        webView.loadUrl("")
        webView.visibility = View.GONE
        twitterLayout.visibility = View.VISIBLE
        iconImage.setImageResource(R.drawable.profile_linkedin)
    }

    /**
     * Views are bound before the branches below because every branch changes their visibility; the
     * intent must carry extras with a "shareTo" string, otherwise the !! calls throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_webview)
        if(AppUtils.isTablet())
        {
            AppUtils.applyTabletPadding(this, findViewById<View>(R.id.top_padding_tablet))
        }
        if(AppUtils.isTablet()){
            tablet = true
        }
        twitterLayout = findViewById<RelativeLayout>(R.id.twitter_layout)
        iconImage = findViewById<ImageView>(R.id.imgIcon)
        webView = findViewById<WebView>(R.id.webview)
        offlineText = findViewById(R.id.textViewOfflineText)

        softMessageLayoutCommon = findViewById(R.id.softMessageLayout)
        closeButtonAppRestrictionCommon = findViewById(R.id.closeButtonAppRestriction)
        SoftMessageHelper.bindCloseButton(
            closeButtonAppRestrictionCommon,
            softMessageLayoutCommon
        )



        webView.settings.userAgentString = DeviceUtils.getUserAgent()
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = AppWebViewClient(this,13)

        var bundle = intent.extras
        shareTo = bundle!!.getString("shareTo")!!
        // Exact, case-sensitive match.
        if (shareTo.equals("slackContentShare")){
            shareTo = "slack"
        }
        customConnector = bundle.getBoolean("is_custom")
        if(customConnector){
            // A custom connector requires a "connector_data" parcelable; its icon comes from
            // iconUrl instead of a bundled drawable.
            connectData = bundle.getParcelable<ConnectData>("connector_data")
            ImageUtils.loadImage(iconImage, connectData!!.iconUrl)
        }else{
            // Names not listed keep whatever image the layout gives imgIcon.
            when (shareTo) {
                "sharepoint" -> iconImage.setImageResource(R.drawable.sharepoint)
                "servicenow" -> iconImage.setImageResource(R.drawable.service_now)
                "microsoftteams" -> iconImage.setImageResource(R.drawable.ic_microsoft_teams)
                "outlook" -> iconImage.setImageResource(R.drawable.ic_outlook)
                "twitter" -> iconImage.setImageResource(R.drawable.profile_twitter)
                "googledrive" -> iconImage.setImageResource(R.drawable.gdrive)
                "box" -> iconImage.setImageResource(R.drawable.box)
                "slack" -> iconImage.setImageResource(R.drawable.ic_slack_icon)
                "googlecalendar" -> iconImage.setImageResource(R.drawable.ic_google_calendar)
                "facebook" -> iconImage.setImageResource(R.drawable.profile_facebook)
                "confluence" -> iconImage.setImageResource(R.drawable.ic_confluence)
                "linkedin" -> iconImage.setImageResource(R.drawable.profile_linkedin)
                "dropbox" -> iconImage.setImageResource(R.drawable.dropbox)
                "onedrive"->iconImage.setImageResource(R.drawable.onedrive)
            }
        }
        
        // These checks reread the raw extra ignoring case, not the normalized shareTo; custom
        // connectors are tested only after Facebook, Twitter and LinkedIn, so a custom one with
        // those names takes the built-in path.
        if (intent.extras!!.getString("shareTo")!!.equals(
                "facebook",
                ignoreCase = true
            )
        ) {
            facebookShare = true
            twitterLayout.visibility = View.VISIBLE
            iconImage.setImageResource(R.drawable.profile_facebook)
            webView.visibility = View.GONE
            webView.settings.javaScriptEnabled = true
            twitterLayout.visibility = View.VISIBLE
            iconImage.setImageResource(R.drawable.profile_facebook)
            // URL is UrlConstants.facebookConnect, then the app id, then "&display=popup&", then
            // the "shareUrl" extra, passed through AppUtils.prepareUrl; no connectApp request is
            // made.
            var url =
                UrlConstants.facebookConnect + SharedStateHelper.getFacebookAppId() + "&display=popup&"
            webView.loadUrl(AppUtils.prepareUrl(url + intent.extras!!.getString("shareUrl")))
        } else if (intent.extras!!.getString("shareTo")!!.equals(
                "twitter",
                ignoreCase = true
            )
        ) {
            webView.settings.userAgentString = DeviceUtils.getUserAgent()
            webView.settings.javaScriptEnabled = true
            // Must run before connectApp below, since it sets the lateinit connectAppRepository.
            observeConnectApp()

            twitterShare = true
            startTime = System.currentTimeMillis()
            twitterLayout.visibility = View.VISIBLE
            iconImage.setImageResource(R.drawable.profile_twitter)
            webView.visibility = View.GONE
            // The WebView stays hidden while the request for the connect URL is in flight.
            connectAppRepository.connectApp(startTime, "twitter")
        } else if (intent.extras!!.getString("shareTo")!!.equals(
                "linkedin",
                ignoreCase = true
            )
        ) {
            webView.settings.javaScriptEnabled = true
            observeConnectApp()

             linkedinShare =  true
            startTime = System.currentTimeMillis()
            twitterLayout.visibility = View.VISIBLE
            iconImage.setImageResource(R.drawable.profile_linkedin)
            webView.visibility = View.GONE
            connectAppRepository.connectApp(startTime, "linkedin")
            // LinkedIn also observes an access-token repository through the same switchMap
            // pattern.
            val linkedinAccessTokenGetRepository: LinkedinAccessTokenGetRepository = ViewModelProvider(this,RepositoryViewModelFactory("linkedinAccessTokenGetRepository",2)).get(
                LinkedinAccessTokenGetRepository::class.java)
            linkedinObserver = SimpleObserver(2)
            Transformations.switchMap(linkedinAccessTokenGetRepository.request, RepositoryFunction(linkedinAccessTokenGetRepository,2)).observe(this,linkedinObserver)
        } else if(customConnector){
            webView.settings.userAgentString = DeviceUtils.getUserAgent()
            webView.settings.javaScriptEnabled = true
            profileViewModel = ViewModelProvider(this, ViewModelFactoryProvider().factory).get(ProfileViewModel::class.java)
            // The connector URL is fetched only when the connector has an id; without one this
            // branch starts no request.
            profileViewModel.connectorUrl.observe(this, ActivityObserver(this,15))
            // Fetching custom ConnectData Url
            if(connectData!!.id != null) {
                twitterLayout.visibility = View.VISIBLE
                webView.visibility = View.GONE
                profileViewModel.fetchConnectorUrl(connectData!!.id!!)
            }
        } else {
            // Any other target, including "slack", requests its URL through the shared repository
            // using shareTo.
            webView.settings.javaScriptEnabled = true
            observeConnectApp()

            startTime = System.currentTimeMillis()
            twitterLayout.visibility = View.VISIBLE
            webView.visibility = View.GONE
            connectAppRepository.connectApp(startTime, shareTo)
        }

        // The save-token repository is observed on every path, after the branch-specific setup.
        var saveAppTokenRepository: SaveAppTokenRepository = ViewModelProvider(this,RepositoryViewModelFactory("saveAppTokenRepository",2)).get(
            SaveAppTokenRepository::class.java)

        saveAppTokenObserver = ConnectAccountsObserver(this,1)

        Transformations.switchMap(saveAppTokenRepository.request, RepositoryFunction(saveAppTokenRepository,3)).observe(this,saveAppTokenObserver)
        // The status-bus subscription goes into compositeDisposable.
        compositeDisposable.add((StatusEventBus.getInstance().subject as PublishSubject<Any>).subscribe(EventConsumer(this,10)))
    }

    /**
     * ViewModelProvider scopes the repository to this activity, and switchMap reruns
     * RepositoryFunction each time the repository's request value changes, feeding results to
     * connectAppObserver.
     */
    fun observeConnectApp(){
        connectAppRepository = ViewModelProvider(
            this,
            RepositoryViewModelFactory("connectAppRepository", 2)
        ).get(
            ConnectAppRepository::class.java
        )
        connectAppObserver = ConnectAccountsObserver(this, 0)
        Transformations.switchMap(connectAppRepository.request, RepositoryFunction(connectAppRepository,1)).observe(this, connectAppObserver)
    }

    /**
     * Same steps as resetToLinkedinView but shows the Twitter icon.
     */
    fun resetToTwitterView() {
        webView.stopLoading()
        webView.loadUrl("")
        webView.visibility = View.GONE
        twitterLayout.visibility = View.VISIBLE
        iconImage.setImageResource(R.drawable.profile_twitter)
    }

    /**
     * Records that the network is unavailable and shows the offline banner on the alert colour.
     */
    override fun showOfflineMode() {
        SharedStateHelper.getInstance().setNetworkAvailable(false)
        offlineText.visibility = View.VISIBLE
        offlineText.setBackgroundColor(this.getColor(R.color.alert_background))
        offlineText.text = this.getResources().getString(R.string.common_offline)
    }

    override fun hideOfflinemode() {
        offlineText.visibility = View.GONE
    }

    /**
     * Shows a "connected" banner, then posts DelayedOnlineRunnable to run 2000 ms later on the
     * current thread's looper.
     */
    override fun showOnlineMode() {
        SharedStateHelper.getInstance().setNetworkAvailable(true)

        offlineText.visibility = View.VISIBLE
        offlineText.setBackgroundColor(this.getColor(R.color.warning1))
        offlineText.setTextColor(this.getColor(R.color.stickwhite))
        offlineText.text = this.getResources().getString(R.string.common_connected)

        Handler().postDelayed(DelayedOnlineRunnable(this,3),2000)

    }
    /**
     * Marks the intent with isBackPress "Yes" so the caller can tell a back press from an error,
     * both having the cancel result.
     */
    override fun onBackPressed() {
        intent.putExtra("isBackPress","Yes")
        setResult(defaultResult, intent)
        finish()
        super.onBackPressed()

    }
}
