/*
 * Runs the main shell screen of the app. It holds a left navigation drawer list, a right
 * people-filter drawer, a toolbar with a search field and a profile/hamburger icon, a bottom
 * navigation bar, a pending-chats pill, a survey alert, a snackbar and a floating
 * virtual-assistant button. onCreate binds every view into nullable fields, builds the bottom bar,
 * assistant button, toolbar and drawer rows, and subscribes to several event buses into one
 * CompositeDisposable. Shown fragments call updateBottomNavForFragment, which picks the checked
 * tab and whether the bar is visible. onDestroy disposes the subscriptions and shuts down Picasso.
 * Most methods dereference the view fields with !!, so they must run only after onCreate has bound
 * them.
 */
package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.MainApplication
import bus.ActionEventBus
import bus.PendingChatsEventBus
import bus.StatusEventBus
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.simpplr.backyard.R
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import bus.AppBus
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.extensions.clearText
import com.oblalin.aurora.commons.extensions.gone
import com.oblalin.aurora.commons.extensions.openPrivacyPolicy
import com.oblalin.aurora.commons.extensions.visible
import com.oblalin.aurora.commons.model.va.ExternalVirtualAssistantDetails
import com.oblalin.aurora.commons.navigation_drawer.adapter.NavigateListener
import com.oblalin.aurora.commons.utils.CommonUtils
import com.oblalin.aurora.commons.utils.DateUtils
import com.oblalin.aurora.commons.views.customtextview.MovableFloatingActionButton
import com.oblalin.aurora.feed.ui.feed_list.FeedListFragment
import com.oblalin.aurora.recognition_hub.util.RecognitionHelper
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.HomeDrawerToggle
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.survey.util.SurveyAlertHelper
import com.oblalin.aurora.survey.util.SurveyAlertHost
import com.oblalin.aurora.utility.app_promotion.ui.AppPromotionActivity
import com.oblalin.aurora.utility.va.VirtualAssistantActivity
import com.oblalin.aurora.utility.va.VirtualAssistantHelper
import com.oblalin.aurora.utility.va.YellowAiChatActivity
import com.oblalin.aurora.zeus.help.HelpFeedbackActivity
import com.oblalin.aurora.zeus.home.fragment.HomeFragment
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFilterHost
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFragment
import com.oblalin.aurora.zeus.navigation_drawer.chatNew.ChatNewHomeActivity
import com.oblalin.aurora.zeus.navigation_drawer.chats.ChatsHomeActivity
import com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel.ChatsViewModel
import com.oblalin.aurora.zeus.navigation_drawer.sites.SitesRequestApproveReject.SitesRequestApproveRejectFragment
import com.oblalin.aurora.zeus.notification.fragment.NotificationFragment
import com.oblalin.aurora.zeus.settings.SettingsActivity
import com.oblalin.aurora.zeus.utils.AppUtils
import com.oblalin.aurora.zeus.utils.NavigationState
import com.oblalin.aurora.zeus.utils.ToastHelper
import content.ContentDetailFragment
import content.ContentListFragment
import drawer.NavigationDrawerAdapter
import draweritems.ActionItem
import draweritems.DividerItem
import draweritems.MenuEntry
import draweritems.NavigationDrawerItem
import draweritems.ProfileItem
import draweritems.VersionItem
import eventbus.RefreshEventBus
import eventbus.StateEventBus
import eventbus.UpdateEventBus
import events.AppEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import prefs.AppPrefs
import rxbus.LoginEventBus
import search.SearchFragment
import searchlisteners.SearchAccessibilityDelegate
import settings.SettingsManager
import sitedetail.SiteDetailFragment
import sites.SitesFragment
import app.prefs.SharedStateHelper
import app.settings.AppSettings
import settings.SettingValues

/**
 * Subclasses change behaviour through type checks: only Home_BaseActivity unlocks the drawer and
 * can show the assistant button, and SearchDetailBase_Activity keeps the bottom bar and never adds
 * a SearchFragment. The overridden filter fields come from the implemented interfaces and are
 * bound in onCreate like the other views.
 */
open class NavigationDrawerActivity : BaseHomeActivity(), DrawerLocker, NavigateListener,
    MovableFloatingActionButton.CustomClickListener, PeopleFilterHost, SurveyAlertHost {
    /**
     * Created in onCreate only when still null, so a subclass may assign its own adapter first.
     * populateNavigationItems submits each rebuilt row list to it.
     */
    var navigationAdapter: NavigationDrawerAdapter? = null
    var settingsActivity: SettingsActivity? = null
    var drawerRecyclerView: RecyclerView? = null
    var pendingChatsCountText: TextView? = null
    var bottomNavigation: BottomNavigationView? = null
    /**
     * While true, loadProfileIcon does nothing and applyNavigationIcon leaves the toolbar icon
     * alone. onAppEvent type 0 resets it to false before reloading the icon.
     */
    var navigationIconHidden = false
    var searchEditText: AppCompatEditText? = null
    var searchCancelButton: TextView? = null
    var searchView: RelativeLayout? = null
    /**
     * Set while search mode is on. setSearchMode checks it so a second enabling call does not add
     * another SearchFragment.
     */
    var searchActive = false
    var surveyAlertView: View? = null
    var surveyHelper: SurveyAlertHelper? = null
    var pendingChatsParent: ConstraintLayout? = null
    var newsletterOption: ConstraintLayout? = null
    var rewardStoreOption: ConstraintLayout? = null
    var alertOption: ConstraintLayout? = null
    var chatsViewModel: ChatsViewModel? = null
    var virtualAssistantButton: MovableFloatingActionButton? = null
    var virtualAssistantHelper: VirtualAssistantHelper? = null
    var recognitionHelper: RecognitionHelper? = null
    override var drawerLayout: DrawerLayout? = null
    var drawerToggle: HomeDrawerToggle? = null
    override var filterLoadingLayout: RelativeLayout? = null
    var profileImage: ImageView? = null
    var snackbarTextView: TextView? = null
    var headerTextView: TextView? = null
    var userNameText: TextView? = null
    var viewProfileText: TextView? = null
    var fragmentContainer: FrameLayout? = null
    var searchLayout: RelativeLayout? = null
    var toolbar: Toolbar? = null
    var progressBar: ProgressBar? = null
    override var filterProgressBar: ProgressBar? = null
    override var rightDrawer: NavigationView? = null
    override var filterCancelText: TextView? = null
    override var filterErrorText: TextView? = null
    override var filterTitleText: TextView? = null
    override var filtersRecyclerView: RecyclerView? = null
    override var filterSearchEdit: EditText? = null
    override var closeDrawerButton: ImageButton? = null
    override var clearFilterButton: ImageButton? = null
    override var skeletonLayout: ShimmerFrameLayout? = null
    /**
     * Pixel sizes read from dimens in onCreate and used as layer sizes by applyNavigationIcon.
     * They stay 0 until onCreate has run.
     */
    var profileImageSize = 0
    var hamburgerSize = 0

    /**
     * Each activity builds its own Picasso with an OkHttp downloader. onDestroy shuts it down and
     * clears it, so callers copy it and null-check.
     */
    var picasso: Picasso? = Picasso.Builder(MainApplication.instance)
        .downloader(OkHttp3Downloader(DateUtils.getOkHttpClient()))
        .build()

    /**
     * Tracks the last known connectivity, so onNetworkConnected shows the online state only on a
     * change from offline.
     */
    var isOnline = false
    /**
     * Collects every bus subscription made in onCreate. onDestroy disposes them all at once.
     */
    val disposables = CompositeDisposable()
    var onlineModeShown = false

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, and an init
     * block runs during construction, well before that. The callback is given the activity
     * reference before it is registered.
     */
    init {
        val resultCallback = ShellResultCallback()
        resultCallback.shell = this
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback)
    }

    /**
     * Picasso keeps only a weak reference to a Target passed to into(). Adding each profile target
     * here keeps it strongly reachable until the load calls back.
     */
    val pendingImageTargets = hashSetOf<Any>()

    /**
     * Synchronized on the activity, so concurrent rebuilds do not interleave. Rows are added in a
     * fixed order, and the first constructor argument groups them: 0 for the profile, 1 for menu
     * entries, 2 for the divider, 3 for actions and 4 for the version. launcherCheckBool is passed
     * unchanged to every row.
     */
    @Synchronized
    fun populateNavigationItems(
        isEvents: Boolean,
        isQuestion: Boolean,
        isSocialCampaignAvailable: Boolean,
        launcherCheckBool: Boolean
    ) {
        // onCreate passes SharedStateHelper.isFeedOn() here. The removal lasts only until
        // setupBottomNavigation clears and re-inflates the menu, and the ?. lookups of menu_feed
        // elsewhere allow for the missing tab.
        if (!isQuestion) {
            bottomNavigation!!.menu.removeItem(R.id.menu_feed)
        }

        // The profile row is always first. When chat is enabled the Messages row sits at index 1,
        // which updatePendingChats refreshes through notifyItemChanged(1).
        val navigationDrawerDataArrayList = ArrayList<NavigationDrawerItem>()

        //profile
        val myProfileNavItem = NavigationDrawerItem(
            0, ProfileItem(SharedStateHelper.getUserName(), SharedStateHelper.getSmallPhotoUrl()
            ), launcherCheckBool
        )
        navigationDrawerDataArrayList.add(myProfileNavItem)
// Messages
        if (AppPrefs.isChatEnabled() == true) {

            // The Messages row carries the "message" drawer icon. selectItem sends chat-icon ids
            // to the chat screens instead of the home activity.
            val messageNavItem = NavigationDrawerItem(
                1, MenuEntry(
                    getString(R.string.common_Messages), AppBus.drawerIcon("message")
                ), launcherCheckBool
            )
            navigationDrawerDataArrayList.add(messageNavItem)
        }
// Favourites, Events, Q&A, Must Reads, Onboarding, Social Campaigns

        val arr = resources.getStringArray(R.array.navigation_drawer_items_array_zeus)
        // Each string of the resource array is compared with localized titles, so the array order
        // is the drawer order. An entry that matches no title adds nothing, and a title listed
        // twice would add two rows.
        for (drawerItem in arr) {
            if (drawerItem == getString(R.string.navigation_favorites)) {
                navigationDrawerDataArrayList.add(
                    NavigationDrawerItem(
                        1, MenuEntry(
                            drawerItem, AppBus.drawerIcon("favourites")
                        ), launcherCheckBool
                    )
                )
            } else if (drawerItem == getString(R.string.navigation_events)) {
                // Events appear only when the caller's isEvents flag is set. Favourites and Must
                // Reads above and below are added with no condition.
                if (isEvents) navigationDrawerDataArrayList.add(
                    NavigationDrawerItem(
                        1, MenuEntry(
                            drawerItem, AppBus.drawerIcon("events")
                        ), launcherCheckBool
                    )
                )

            } else if (drawerItem == getString(R.string.navigation_questions)) {
                // Q&A needs both Q&A flags, and SharedStateHelper.getFeedMode() must not equal "timeline".
                if (AppSettings.isQnAEnabled() && SharedStateHelper.getFeedMode() != "timeline" && AppPrefs.isQnaAllowed()) {
                    // Example: if Q&A is enabled and allowed but the feed mode is "timeline", no
                    // Q&A row is added.
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(
                                drawerItem,
                                AppBus.drawerIcon("questions")
                            ), launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.navigation_must_reads)) {
                navigationDrawerDataArrayList.add(
                    NavigationDrawerItem(
                        1, MenuEntry(
                            drawerItem,
                            AppBus.drawerIcon("mustread")
                        ), launcherCheckBool
                    )
                )
            } else if (drawerItem == getString(R.string.navigation_onboarding)) {
                // Onboarding depends only on AppSettings.isOnboardingEnabled().
                if (AppSettings.isOnboardingEnabled()) {
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(
                                drawerItem,
                                AppBus.drawerIcon("onboardign")
                            ), launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.navigation_social_campaign)) {
                if (isSocialCampaignAvailable) navigationDrawerDataArrayList.add(
                    NavigationDrawerItem(
                        1, MenuEntry(
                            drawerItem, AppBus.drawerIcon("socialcampaign")
                        ), launcherCheckBool
                    )
                )
            } else if (drawerItem == getString(R.string.navigation_newsletters)) {
                // Reads the stored newsletter flag, which defaults to false when the key is
                // absent.
                if (AppPrefs.primaryPrefs.getBoolean("isNewsLetterEnabled", false))
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(
                                drawerItem, AppBus.drawerIcon("newsletter")
                            ), launcherCheckBool
                        )
                    )
            } else if (drawerItem == getString(R.string.adhoc_survey_title)) {
                if (CommonUtils.isSurveyEnabled()) {
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(
                                drawerItem, AppBus.drawerIcon("survey")
                            ), launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.alert_title_plural)) {
                // Alerts need the alert-creation flag and then any one of three roles: alert
                // manager, app manager from SharedStateHelper, or site-alert manager. Example: if
                // the flag is on and only canManageSiteAlerts is true, the row is added.
                val navmenuFlag = AppPrefs.primaryPrefs.getBoolean("mobile_custom_alert_creation_enabled", false)
                if (navmenuFlag) {
                    val alertPrefs = AppPrefs.alertPrefs
                    val isAlertManager = alertPrefs.getBoolean("isAlertManager", false)
                    val isDelegate = SharedStateHelper.isAppManager()
                    val canManageSiteAlerts = alertPrefs.getBoolean("canManageSiteAlerts", false)
                    if (isAlertManager || isDelegate || canManageSiteAlerts) {
                        navigationDrawerDataArrayList.add(
                            NavigationDrawerItem(
                                1, MenuEntry(drawerItem, AppBus.drawerIcon("alert")),
                                launcherCheckBool
                            )
                        )
                    }
                }
            } else if (drawerItem == getString(R.string.recognition_people_recognize_title)) {
                // The helper is created lazily, and each rebuild that includes the Recognition row
                // refreshes it again.
                val hasAnyTipFlagOn =
                    CommonUtils.isRecognitionEnabled(AppPrefs.primaryPrefs.getBoolean("isNewTipTapEnabled", false))
                if (hasAnyTipFlagOn) {
                    if (recognitionHelper == null)
                        recognitionHelper = RecognitionHelper()
                    recognitionHelper!!.refresh()
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(drawerItem, AppBus.drawerIcon("recognition")),
                            launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.navigation_reward_store)) {
                if (CommonUtils.isRewardStoreEnabled()) {
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(drawerItem, AppBus.drawerIcon("rewardstore")),
                            launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.navigation_apps_and_links)) {
                // The key "launcpadEnable" is read as written, from the SettingsManager
                // preferences and not from AppPrefs.
                if ((SettingsManager.getInstance().preferences as SharedPreferences)
                        .getBoolean("launcpadEnable", false)
                ) {
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(drawerItem, AppBus.drawerIcon("launchpad")),
                            launcherCheckBool
                        )
                    )
                }
            } else if (drawerItem == getString(R.string.navigation_polls)) {
                // Polls need both the harness flag and the admin flag. Either one missing or false
                // hides the row.
                val prefs = AppPrefs.primaryPrefs
                val isPollFeatureEnabled = prefs.getBoolean("isPollsFeatureEnabledHarness", false)
                        && prefs.getBoolean("isPollsFeatureEnabledAdmin", false)
                if (isPollFeatureEnabled) {
                    navigationDrawerDataArrayList.add(
                        NavigationDrawerItem(
                            1, MenuEntry(drawerItem, AppBus.drawerIcon("polls")),
                            launcherCheckBool
                        )
                    )
                }
            }

        }
// Share App, Settings, Help&feedback, Privacy & policy, Logout
        val divider = DividerItem()
        // dividerIndex is the divider's index, taken before the divider is added. The index and
        // the divider item are both handed to the layout listener below.
        val dividerIndex = navigationDrawerDataArrayList.size
        // The divider is always added, even when no conditional menu entries were added above it.
        val dividerItem = NavigationDrawerItem(
            2, divider, launcherCheckBool
        )
        navigationDrawerDataArrayList.add(dividerItem)
        // Share App is the first action row, and only when mobile promotion is enabled.
        // itemClicked matches action rows by these same title strings, so the titles here must
        // stay the same as those in itemClicked.
        if (AppPrefs.primaryPrefs.getBoolean("mobilePromotionEnabled", false)) {
            val navigationDrawerActions: String =
                getString(R.string.navigation_appshare)
            navigationDrawerDataArrayList.add(
                NavigationDrawerItem(
                    3, ActionItem(navigationDrawerActions),
                    launcherCheckBool
                )
            )
        }

        navigationDrawerDataArrayList.add(
            NavigationDrawerItem(
                3, ActionItem(
                    getString(R.string.settings)
                ), launcherCheckBool
            )
        )
        // Help & feedback is read from SettingsManager preferences like the launchpad flag, with a
        // default of false.
        if ((SettingsManager.getInstance().preferences as SharedPreferences)
                .getBoolean("feedbackEnable", false)
        ) {
            navigationDrawerDataArrayList.add(
                NavigationDrawerItem(
                    3, ActionItem(
                        getString(R.string.navigation_help_feedback)
                    ), launcherCheckBool
                )
            )
        }
        navigationDrawerDataArrayList.add(
            NavigationDrawerItem(
                3, ActionItem(
                    getString(R.string.navigation_privacy_policy)
                ), launcherCheckBool
            )
        )

        navigationDrawerDataArrayList.add(
            NavigationDrawerItem(
                3, ActionItem(
                    getString(R.string.navigation_logout)
                ), launcherCheckBool
            )
        )
        val version = VersionItem()
        navigationDrawerDataArrayList.add(NavigationDrawerItem(4, version, launcherCheckBool))

        // toMutableList hands the adapter a new list. The layout listener below keeps the original
        // list, whose contents are the same.
        navigationAdapter!!.submitList(navigationDrawerDataArrayList.toMutableList())
        // Every call registers a further global-layout listener on the drawer list. It receives
        // the divider object, the full row list and the divider's index.
        drawerRecyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(
            DrawerLayoutListener(
                this,
                divider, navigationDrawerDataArrayList, dividerIndex
            )
        )
        DateUtils.setAccessibilityText(drawerRecyclerView, "")
    }

    /**
     * Both assistant kinds share one button. The icon state depends on subscription, and the
     * button is hidden entirely when neither assistant is enabled.
     */
    fun updateVirtualAssistantButton(subscribed: Boolean) {
        if (AppPrefs.isVirtualAssistantEnabled() || AppPrefs.isYellowAiEnabled()) {
            if (subscribed) {
                virtualAssistantButton!!.setIconState(2)
            } else {
                virtualAssistantButton!!.setIconState(3)
            }
        } else {
            virtualAssistantButton!!.visibility = View.GONE
        }
    }

    /**
     * Walks the fragments from the most recently added back to the first and returns the first
     * visible one. An empty list or no visible fragment gives null.
     */
    fun getTopVisibleFragment(): Fragment? {
        val list = supportFragmentManager.fragments
        for (i in list.size - 1 downTo 0) {
            if (list[i].isVisible) return list[i]
        }
        return null
    }

    /**
     * Shows the pill only when chat is enabled and the caller asks for it. setSearchMode passes
     * false to hide it during search and true to bring it back.
     */
    fun updatePendingChats(pendingItemRefresh: Boolean) {
        if (AppPrefs.isChatEnabled() && pendingItemRefresh) {
            // Example: a count of 42 shows "42", 150 shows "99+", and 0 hides the count text while
            // the pill itself stays visible.
            if (AppPrefs.getPendingChatsCount() > 0) {
                pendingChatsCountText!!.visible()
                pendingChatsCountText!!.text = if (AppPrefs.getPendingChatsCount() > 99) "99+"
                else AppPrefs.getPendingChatsCount().toString()
            } else {
                pendingChatsCountText!!.gone()
            }
            pendingChatsParent!!.visibility = View.VISIBLE
            // Row 1 is the Messages row whenever chat is enabled, which is the only case that
            // reaches this line. It is refreshed so the drawer picks up the new count.
            navigationAdapter?.notifyItemChanged(1)
        } else
            pendingChatsParent!!.visibility = View.GONE

    }

    /**
     * Throws if isFromPush is null. A push-triggered call always shows the alert. Otherwise the
     * alert is hidden only while the top visible fragment's class name contains SurveyFragment's
     * name, and it is shown in every other case.
     */
    override fun updateSurveyAlert(isFromPush: Boolean?) {
        ensureSurveyHelper()

        if (surveyHelper != null) {
            if (isFromPush!!) surveyHelper!!.showSurveyAlert()
            else {
                //check for top fragment
                val fragment = getTopVisibleFragment()
                // With no visible fragment (for example before any fragment is attached), the
                // alert is shown.
                if (fragment == null || !fragment.isAdded) surveyHelper!!.showSurveyAlert()
                else {
                    // The check is a substring test on class names, so nested classes of
                    // SurveyFragment also match.
                    if (fragment.javaClass.name.contains(SurveyFragment::class.java.name))
                        surveyAlertView!!.visibility = View.GONE
                    else surveyHelper!!.showSurveyAlert()
                }

            }
        }
    }

    /**
     * Implements PeopleFilterHost. It is not read or changed in this class.
     */
    override var isPeopleFilterOpened = false

    fun hideSnackbar() {
        snackbarTextView!!.visibility = View.GONE
    }

    /**
     * Called for each fragment shown. Tabs are ticked through findItem with !!, so the inflated
     * menu must contain each of these ids, apart from feed, which is looked up with ?. because
     * populateNavigationItems can remove it.
     */
    fun updateBottomNavForFragment(fragment: BaseCommonFragment?) {
        // A null fragment falls through to the else branch, which unchecks every tab and hides the
        // bar. The virtual-assistant button shows on the Home tab alone.
        showVirtualAssistantButton(fragment is HomeFragment)
        when (fragment) {
            is HomeFragment -> {
                bottomNavigation!!.menu.findItem(R.id.menu_home).isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is FeedListFragment -> {
                // The feed tab may have been removed, so a missing item is skipped.
                bottomNavigation!!.menu.findItem(R.id.menu_feed)?.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is PeopleFragment -> {
                bottomNavigation!!.menu.findItem(R.id.menu_people).isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is SitesFragment -> {
                bottomNavigation!!.menu.findItem(R.id.menu_sites).isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is NotificationFragment -> {
                bottomNavigation!!.menu.findItem(R.id.menu_notification).isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is SitesRequestApproveRejectFragment -> {

                // For site screens, the intent extras decide the bar's state, and nothing changes
                // when there are no extras. A deep link (comingFromLink true) hides the bar
                // regardless of source. Example: source "search_recent" without a deep link
                // re-ticks the saved tab and leaves visibility unchanged. Source "favorite" hides
                // the bar. Any other source ticks Sites and hides the bar.
                if (intent.extras != null) {
                    val searchAutocomplete =
                        if (intent.extras!!.containsKey("site_source"))
                            intent.extras!!.getString("site_source") ?: ""
                        else ""

                    // getBoolean gives false when the key is absent, so a missing flag counts as
                    // not coming from a link.
                    val startFromDeepLink =
                        intent.extras!!.getBoolean("comingFromLink")
                    if (startFromDeepLink) {
                        bottomNavigation!!.visibility = View.GONE
                    } else if (searchAutocomplete.equals("search_autocomplete", true)
                        || searchAutocomplete.equals(
                            "search_recent", true
                        )
                    ) {
                        // Restores the tab saved in NavigationState without touching visibility.
                        selectCurrentBottomNavItem()
                    } else if (searchAutocomplete.equals("favorite", true)
                        || searchAutocomplete.equals(
                            "inapp_notification",
                            true
                        )
                        || searchAutocomplete.equals("push_notification", true)
                        || searchAutocomplete.equals("search_global", true)
                    ) bottomNavigation!!.visibility = View.GONE
                    else {
                        bottomNavigation!!.menu.findItem(R.id.menu_sites).isChecked = true
                        bottomNavigation!!.visibility = View.GONE
                    }

                }
            }
            is SiteDetailFragment -> {

                // Same decision as the request-approval branch above, driven by the same extras.
                if (intent.extras != null) {
                    val searchAutocomplete =
                        if (intent.extras!!.containsKey("site_source"))
                            intent.extras!!.getString("site_source") ?: ""
                        else ""

                    val startFromDeepLink =
                        intent.extras!!.getBoolean("comingFromLink")
                    if (startFromDeepLink) {
                        bottomNavigation!!.visibility = View.GONE
                    } else if (searchAutocomplete.equals("search_autocomplete", true)
                        || searchAutocomplete.equals(
                            "search_recent", true
                        )
                    ) {
                        selectCurrentBottomNavItem()
                    } else if (searchAutocomplete.equals("favorite", true)
                        || searchAutocomplete.equals(
                            "inapp_notification",
                            true
                        )
                        || searchAutocomplete.equals("push_notification", true)
                        || searchAutocomplete.equals("search_global", true)
                    ) bottomNavigation!!.visibility = View.GONE
                    else {
                        bottomNavigation!!.menu.findItem(R.id.menu_sites).isChecked = true
                        bottomNavigation!!.visibility = View.GONE
                    }

                }
            }
            is ContentDetailFragment -> {
                // Content detail always hides the bar. The content list below always shows it and
                // re-ticks the saved tab.
                bottomNavigation!!.visibility = View.GONE
            }
            is ContentListFragment -> {
                bottomNavigation!!.visibility = View.VISIBLE
                selectCurrentBottomNavItem()
            }
            else -> {
                val menu = bottomNavigation!!.menu
                // In an exclusive group, setting an item's checked state goes through the group
                // and cannot leave every item unchecked. Exclusivity is therefore switched off for
                // group 0, all items are cleared, and then it is switched back on.
                menu.setGroupCheckable(
                    0,
                    true,
                    false
                ) //this loop for unchecked the checked item
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isChecked = false
                }
                menu.setGroupCheckable(0, true, true)
                bottomNavigation!!.visibility = View.GONE
            }
        }
        // Refreshes the notification badge from the stored count on every fragment change,
        // whichever branch ran.
        updateBadgeCount(SharedStateHelper.getNotificationCount())
    }


    fun selectCurrentBottomNavItem() {
        // Only the five tab ids are handled. Any other stored id leaves the checked state
        // unchanged, and feed uses ?. because that tab may have been removed.
        val selectedBottomNav = NavigationState.selectedItemId
        when (selectedBottomNav) {
            R.id.menu_home -> bottomNavigation!!.menu.findItem(R.id.menu_home).isChecked = true
            R.id.menu_feed -> bottomNavigation!!.menu.findItem(R.id.menu_feed)?.isChecked = true
            R.id.menu_sites -> bottomNavigation!!.menu.findItem(R.id.menu_sites).isChecked = true
            R.id.menu_people -> bottomNavigation!!.menu.findItem(R.id.menu_people).isChecked = true
            R.id.menu_notification -> bottomNavigation!!.menu.findItem(R.id.menu_notification).isChecked =
                true
        }
    }

    /**
     * Creates the helper once. It needs surveyAlertView to be bound already, which onCreate does
     * just before its own call, and onDestroy clears the helper.
     */
    fun ensureSurveyHelper() {
        if (surveyHelper == null) {
            surveyHelper = SurveyAlertHelper(surveyAlertView, this)
        }
    }

    /*   ---- Setup Methods   -----    */
    fun setupBottomNavigation() {
        // Clears and re-inflates the menu on each call, so a feed tab removed by
        // populateNavigationItems comes back here and its visibility follows isFeedOn again. The
        // "navmenu_revamp" flag chooses between the two menu resources, and both must contain
        // menu_feed or the findItem calls at the end throw.
        bottomNavigation = findViewById(R.id.bottomNavigationView)

        bottomNavigation!!.menu.clear()
        val isNewNavbar = AppPrefs.primaryPrefs.getBoolean("navmenu_revamp", false)
        if (isNewNavbar)
            bottomNavigation!!.inflateMenu(R.menu.bottom_nav_menu_new)
        else
            bottomNavigation!!.inflateMenu(R.menu.bottom_nav_menu)

        // ColorStateList takes the first matching state set. Unchecked items get black_60, checked
        // items get the brand colour, and the empty set at the end is the fallback for anything
        // else.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val colors = intArrayOf(
            getColor(R.color.black_60),
            SharedStateHelper.getBrandColorRgb(),
            getColor(R.color.black_60)
        )
        val colorStateList = ColorStateList(states, colors)
        bottomNavigation!!.itemTextColor = colorStateList
        bottomNavigation!!.itemIconTintList = colorStateList
        bottomNavigation!!.setOnNavigationItemSelectedListener(
            com.oblalin.aurora.utility.launchpad.fragment.BottomBarItemListener(this, 2)
        )

        if (SharedStateHelper.isFeedOn()) {
            bottomNavigation!!.menu.findItem(R.id.menu_feed).setVisible(true)
        } else {
            bottomNavigation!!.menu.findItem(R.id.menu_feed).setVisible(false)
        }
    }

    /**
     * Types other than 5, 0 and 6 are ignored. The fields are copied into locals because mutable
     * properties cannot be smart-cast, and onDestroy nulls both of them. Type 5 reloads the drawer
     * header photo, falling back to a fixed URL when the stored one is invalid. Type 0 re-applies
     * the brand colour to the header text, the toolbar icon and the bottom bar.
     */
    open fun onAppEvent(event: AppEvent) {
        val type = event.type
        if (type == 5) {
            val picasso = picasso
            val profileImage = profileImage
            if (picasso != null && profileImage != null) {
                if (AppUtils.isValidUrl(SharedStateHelper.getSmallPhotoUrl())) {
                    AppUtils.loadImage(SharedStateHelper.getSmallPhotoUrl(), this, profileImage, picasso)
                } else {
                    AppUtils.loadImage("https://intranet.example", this, profileImage, picasso)
                }
            }
        } else if (type == 0) {
            viewProfileText?.setTextColor(SharedStateHelper.getBrandColorRgb())
            val toolbar = toolbar
            if (toolbar != null) {
                // Clearing the flag first lets loadProfileIcon redraw an icon that was hidden
                // before.
                navigationIconHidden = false
                loadProfileIcon(toolbar)
            }
            setupBottomNavigation()
        } else if (type == 6) {
            if (AppPrefs.isChatEnabled()) {
                chatsViewModel?.refreshChats()
            }
        }
    }

    /**
     * Example: two connect events in a row show the online state once, because isOnline is already
     * true on the second.
     */
    open fun onNetworkConnected() {
        if (!isOnline) {
            showOnlineMode()
        }
        isOnline = true
    }

    /**
     * Unlike connecting, every disconnect event shows the offline state again.
     */
    open fun onNetworkDisconnected() {
        showOfflineMode()
        isOnline = false
    }

    /**
     * Any fragment that is not a SearchFragment, including null, is ignored.
     * commitAllowingStateLoss lets the removal run even after the activity state has been saved,
     * where commit would throw.
     */
    fun removeSearchFragment(fragment: Fragment?) {
        if (fragment is SearchFragment) {
            fragment.drawerActivity?.setSearchMode(false)
            val editText = fragment.searchEditText
            if (editText != null) {
                DateUtils.hideKeyboard(editText)
                editText.clearText()
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * A SearchFragment is added only when all four hold: search is being enabled, the hint still
     * equals the default text set by setupSearchHint, this is not a SearchDetailBase_Activity, and
     * search is not already active. The fragment is added and back-stacked under its class name.
     * The field, the cancel button and the chat pill are then updated on every call.
     */
    fun setSearchMode(enabled: Boolean) {
        if (enabled && searchEditText!!.hint.equals(getString(R.string.common_search) + "...")
            && this !is SearchDetailBase_Activity && !searchActive
        ) {
            val searchFragment = SearchFragment()
            val name = SearchFragment::class.java.name
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, searchFragment, name)
            transaction.addToBackStack(name)
            transaction.commitAllowingStateLoss()
            searchEditText!!.isCursorVisible = enabled
            searchActive = true
        }
        searchEditText!!.isCursorVisible = enabled
        if (enabled) {
            searchActive = true
            // Plain text entry while searching.
            searchEditText!!.inputType = InputType.TYPE_CLASS_TEXT
            searchEditText!!.requestFocus()
            searchCancelButton!!.visibility = View.VISIBLE
            DateUtils.requestAccessibilityFocus(searchCancelButton)
            updatePendingChats(false)
        } else {
            searchActive = false
            // The field takes no typed text outside search mode.
            searchEditText!!.inputType = InputType.TYPE_NULL
            searchCancelButton!!.visibility = View.INVISIBLE
            updatePendingChats(true)
        }
    }

    /**
     * Does nothing before the toolbar is bound. Otherwise it swaps the profile/hamburger icon for
     * a back arrow, routes taps to header action 5 and locks the drawer so it cannot be swiped
     * open.
     */
    fun showBackNavigation() {
        val toolbar = toolbar
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_button_toolbar)
            this.toolbar!!.setNavigationContentDescription(getString(R.string.common_back))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.toolbar!!.setNavigationOnClickListener(HeaderClickListener(this, 5))
            lockDrawer()
        }
    }

    /**
     * When neither assistant is enabled, nothing is loaded. The helper is used only for the
     * built-in assistant: its HTML is fetched when none is stored, and its config is loaded on
     * every call. The icon request runs for both assistant kinds.
     */
    fun setupVirtualAssistant() {
        if (AppPrefs.isVirtualAssistantEnabled() || AppPrefs.isYellowAiEnabled()) {
            if (AppPrefs.isVirtualAssistantEnabled()) {
                if (virtualAssistantHelper == null) {
                    virtualAssistantHelper = VirtualAssistantHelper()
                }
                val helper = virtualAssistantHelper!!
                val html = AppPrefs.primaryPrefs.getString("virtual_assistant_html", "")
                if (html == null || html.length == 0) {
                    helper.fetchHtml()
                }
                virtualAssistantHelper!!.loadConfig()
            }
            // Loads the minimize icon of the configured virtual assistant
            val requestBuilder = com.bumptech.glide.Glide.with(this).`as`(Bitmap::class.java)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .load(
                    SettingValues.getTenantUrl() +
                            "/config/tenant/uuid/virtualAssistantApplicationId/images/minimize-icon.png"
                                .replace("uuid", SettingValues.getVirtualAssistantTenantId())
                                .replace("virtualAssistantApplicationId", SettingValues.getVirtualAssistantApplicationId())
                )
            // replace binds before +, so only the path literal has its placeholders substituted
            // and the tenant URL is prefixed unchanged. Glide skips the disk cache and hands the
            // bitmap to VirtualAssistantIconTarget.
            requestBuilder.into(com.oblalin.aurora.sfcore.navigation_drawer.A_Home.VirtualAssistantIconTarget(this, 1))
        }
    }

    /**
     * setSearchMode compares the hint against this exact text, so both must change together.
     */
    fun setupSearchHint() {
        searchEditText!!.hint = getString(R.string.common_search) + "..."
        searchEditText!!.setAccessibilityDelegate(SearchAccessibilityDelegate(this, 7))
    }

    /**
     * Looks up the notification badge, or creates it on first use. With a maximum of 3 characters,
     * Material badges show counts above 99 as "99+", for example 120 becomes "99+". The badge
     * colour is a fixed value when accessibility is on and warning3 otherwise, and the dp offsets
     * are converted to pixels.
     */
    fun updateBadgeCount(count: Int) {
        val navItem = bottomNavigation!!.getOrCreateBadge(R.id.menu_notification)
        if (count > 0) {
            navItem.isVisible = true
            // The badge is re-applied only when the value changed.
            if (navItem.maxCharacterCount != 3) {
                navItem.maxCharacterCount = 3
            }
            if (AppPrefs.isAccessibilityEnabled())
                navItem.backgroundColor = Color.parseColor("#D4342B")
            else
                navItem.backgroundColor = getColor(R.color.warning3)
            navItem.badgeTextColor = getColor(android.R.color.white)
            navItem.verticalOffset = AppUtils.dpToPxInt(5)
            navItem.horizontalOffset = AppUtils.dpToPxInt(3)
            navItem.number = count
            val context = MainApplication.instance
            // Mirrors the count on the launcher icon
            try {
                // Positive counts are shown on the launcher. A ShortcutBadgeException is logged only
                // when debug logging is on for that tag, and it does not affect the in-app badge.
                ShortcutBadger.applyCountOrThrow(
                    context,
                    count
                )
            } catch (e: ShortcutBadgeException) {
                if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                    Log.d(
                        "ShortcutBadger",
                        "Unable to execute badge", e
                    )
                }
            }
        } else {
            // A zero or negative count hides the in-app badge and clears the launcher's.
            navItem.isVisible = false
            ShortcutBadger.removeCount(MainApplication.instance)
        }
    }


    /**
     * Does nothing while the icon is hidden or after onDestroy has cleared Picasso. A stored photo
     * URL that fails validation falls back to the bundled default image. The target is remembered
     * before into() is called so it survives until the callback.
     */
    fun loadProfileIcon(toolbar: Toolbar) {
        if (!navigationIconHidden) {
            val target = com.oblalin.aurora.sfcore.navigation_drawer.A_Home.ProfileImageTarget(this, toolbar, 1)
            val picasso = this.picasso
            if (picasso != null) {
                val creator: RequestCreator
                if (AppUtils.isValidUrl(SharedStateHelper.getSmallPhotoUrl()))
                    creator = picasso.load(SharedStateHelper.getSmallPhotoUrl())
                else
                    creator = picasso.load(R.drawable.pilot_default_profile_image)
                pendingImageTargets.add(target)
                creator.into(target)
            }
        }
    }


    /**
     * The chosen name fills the va_floating_button_title format string. Example: with Yellow AI
     * enabled and a bot name set, that bot name is used whatever name was passed in.
     */
    fun setVirtualAssistantName(virtualAssistantName: String?) {
        var vaName = virtualAssistantName
        val details: ExternalVirtualAssistantDetails = SettingValues.getExternalAssistantDetails()
        // The Yellow AI bot name replaces the given name only when it is not empty. An empty name
        // falls back to default_va_name.
        if (AppPrefs.isYellowAiEnabled() && AppUtils.isNotEmpty(details.botName))
            vaName = details.botName
        if (!AppUtils.isNotEmpty(vaName))
            vaName = getString(R.string.default_va_name)
        virtualAssistantButton!!.setText(getString(R.string.va_floating_button_title, vaName))
    }

    /**
     * Needs searchEditText and pendingChatsParent bound first, since both are dereferenced with
     * !!. onCreate binds them before calling this. The profile icon request starts before
     * setSupportActionBar.
     */
    fun setupToolbar() {
        if (toolbar != null) {
            loadProfileIcon(toolbar!!)
            setSupportActionBar(toolbar)
            // The header colour is stored as text; without one the toolbar stays white.
            val headerColor = AppUtils.formatColor(SharedStateHelper.getHeaderBackgroundColor())
            // parseColor throws IllegalArgumentException for text it cannot parse, so a non-empty
            // formatted colour must be a valid colour string.
            toolbar?.setBackgroundColor(if (headerColor.isEmpty()) getColor(R.color.stickwhite) else Color.parseColor(headerColor))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeButtonEnabled(true)
            searchEditText!!.setOnTouchListener(ToolbarTouchListener(this, 0))
            pendingChatsParent!!.setOnTouchListener(ToolbarTouchListener(this, 1))
        }
    }

    /**
     * Visible only in Home_BaseActivity, when show is true and an assistant is enabled. Every
     * other case falls through to hiding the button. The content description copies the button
     * text so screen readers announce the label set by setVirtualAssistantName.
     */
    fun showVirtualAssistantButton(show: Boolean) {
        if (this is Home_BaseActivity && show) {
            if (AppPrefs.isVirtualAssistantEnabled() || AppPrefs.isYellowAiEnabled()) {
                virtualAssistantButton!!.visibility = View.VISIBLE
                val button = virtualAssistantButton!!
                button.contentDescription = button.text.toString()
                return
            }
        }
        virtualAssistantButton!!.visibility = View.GONE
    }

    /**
     * Does nothing when the layout has no newsletter options view. Search and sort swap places:
     * hideSearch true hides the search icon and shows sort, and false does the opposite. Example:
     * (true, true) shows the options and sort and hides search.
     */
    fun showNewsletterOptions(showOptions: Boolean, hideSearch: Boolean) {
        val view = newsletterOption
        if (view != null) {
            if (showOptions) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            findViewById<View>(R.id.search)!!.visibility = if (hideSearch) View.GONE else View.VISIBLE
            findViewById<View>(R.id.sort)!!.visibility = if (hideSearch) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the snackbar with a click handler only while the stored alert count is positive.
     * onPause hides it again.
     */
    fun showSnackbar() {
        if (SharedStateHelper.getAlertCount() > 0) {
            AppUtils.showView(snackbarTextView)
            snackbarTextView!!.setOnClickListener(ShellClickListener(this, 1))
        } else {
            hideSnackbar()
        }
    }

    /**
     * Closes the left drawer without animation.
     */
    final override fun closeDrawer() {
        drawerLayout!!.closeDrawer(GravityCompat.START, false)
    }

    /**
     * Matches the tapped action by its localized title, the same strings used for the action rows
     * in populateNavigationItems. Share App and Settings close the drawer before opening their
     * screens. Privacy policy and help leave it open.
     */
    final override fun itemClicked(item: String) {
        if (item == getString(R.string.navigation_appshare)) {
            drawerLayout!!.closeDrawer(GravityCompat.START, false)
            startActivity(Intent(this, AppPromotionActivity::class.java))
        } else if (item == getString(R.string.settings)) {
            drawerLayout!!.closeDrawer(GravityCompat.START, false)
            startActivity(Intent(this, SettingsActivity::class.java))
        } else if (item == getString(R.string.navigation_privacy_policy)) {
            // openPrivacyPolicy returns false when nothing could handle it, and a toast then
            // reports that no supported app is available.
            if (!openPrivacyPolicy()) {
                val message = resources.getString(R.string.no_supported_app_available_toast)
                ToastHelper.showToast(this, message)
            }
        } else if (item == getString(R.string.navigation_help_feedback)) {
            // The result comes back through onActivityResult under request code 1312.
            startActivityForResult(Intent(this, HelpFeedbackActivity::class.java), 1312)
        } else if (item == getString(R.string.navigation_logout)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.navigation_logout))
            builder.setMessage(resources.getString(R.string.logout_action_title))
            // Confirming runs LogoutClickListener, and cancelling only dismisses the dialog.
            builder.setPositiveButton(
                "" + resources.getString(R.string.event_action_rsvp_yes),
                com.oblalin.aurora.commons.utils.LogoutClickListener(this)
            )
            builder.setNegativeButton(
                "" + resources.getString(R.string.event_action_rsvp_no),
                com.oblalin.aurora.commons.utils.DialogDismissListener(0, 0)
            )
            val dialog = builder.create()
            dialog.show()
            // getButton returns the buttons only once the dialog is shown, so the colours are
            // applied after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getColor(R.color.warning3))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColor(R.color.bluecolor))
        }
    }

    /**
     * Null-safe, so calls after onDestroy has cleared the layout do nothing.
     */
    final override fun lockDrawer() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    final override fun unlockDrawer() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Only a successful return from Help & feedback (code 1312 with RESULT_OK) shows the success
     * message. super still receives every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1312 &&
            resultCode == Activity.RESULT_OK
        ) {
            ToastHelper.showMessage(
                R.string.help_feedback_sucess_message,
                this@NavigationDrawerActivity, false
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An open right-hand filter drawer is closed first, with animation. An open left drawer does
     * not stop the normal back handling.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.END)) {
            drawerLayout?.closeDrawer(GravityCompat.END, true)
        } else
            super.onBackPressed()
    }

    /**
     * Tapping the floating button opens the Yellow AI chat when it is enabled and the built-in
     * assistant otherwise. Offline, it shows the network error instead.
     */
    override fun onClick(v: View?) {
        if (AppUtils.isNetworkAvailable()) {
            if (AppPrefs.isYellowAiEnabled())
                startActivity(Intent(this, YellowAiChatActivity::class.java))
            else
                startActivity(Intent(this, VirtualAssistantActivity::class.java))
        } else {
            showNetworkFailError(Throwable("ERROR_INTERNETCONNECTION"))
        }

    }

    /**
     * Order matters here. The views are bound before the setup methods that dereference them, the
     * bottom bar is built before populateNavigationItems may remove the feed tab, and the bus
     * subscriptions start before the drawer toggle is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simpplr_base_navigation_menu_)

        // Read early so the icon layers built by applyNavigationIcon after the profile image loads
        // have non-zero sizes.
        profileImageSize = resources.getDimension(R.dimen.profile_bitmap).toInt()
        hamburgerSize = resources.getDimension(R.dimen.hamburger_bitmap).toInt()

        virtualAssistantButton = findViewById(R.id.floatingBtnVa)
        viewProfileText = findViewById(R.id.viewProfileTxt)
        // These fields are declared in a supertype and are bound here from this layout.
        textViewOfflineTextCommon = findViewById(R.id.textViewOfflineText)
        softMessageLayoutCommon = findViewById(R.id.softMessageLayout)
        closeButtonAppRestrictionCommon = findViewById(R.id.closeButtonAppRestriction)

        val homeTitle: ImageView? = findViewById(R.id.closeMenuDrawer)
        drawerLayout = findViewById(R.id.drawer_layout)
        fragmentContainer = findViewById(R.id.fragment_container)
        snackbarTextView = findViewById(R.id.snackbarTextView)
        searchLayout = findViewById(R.id.searchLayout)
        toolbar = findViewById(R.id.toolbar)
        headerTextView = findViewById(R.id.textviewHeader)
        val profileImageLayout: RelativeLayout? = findViewById(R.id.profilePicImageLayout)
        profileImage = findViewById(R.id.imageView)
        userNameText = findViewById(R.id.userNamenav)
        rightDrawer = findViewById(R.id.rightDrawerPeople)
        closeDrawerButton = findViewById(R.id.closeDrawer)
        filterTitleText = findViewById(R.id.titlefilter)
        filterErrorText = findViewById(R.id.errorFilterTextView)
        filtersRecyclerView = findViewById(R.id.filtersDataRecyclerview)
        filterSearchEdit = findViewById(R.id.searchFilter)

        // The start compound drawable of the filter search field is tinted. The layout must give
        // that field a start drawable, because the value is typed as non-null.
        val searchIcon: Drawable = filterSearchEdit!!.compoundDrawablesRelative[0]
        searchIcon.colorFilter = PorterDuffColorFilter(
            getColor(R.color.black_90),
            PorterDuff.Mode.SRC_IN
        )

        val searchBgLayout: RelativeLayout? = findViewById(R.id.searchLayoutWithBg)

        // Accessibility mode swaps in alternative backgrounds for the top search box and the
        // filter search field.
        if (AppPrefs.isAccessibilityEnabled()) {
            searchBgLayout!!.setBackgroundResource(R.drawable.search_box_accesibility)
            filterSearchEdit!!.setBackgroundResource(R.drawable.filter_search_accessibility)
        }
        clearFilterButton = findViewById(R.id.clearFilterSearch)

        filterLoadingLayout = findViewById(R.id.filterLoadingLayout)
        filterCancelText = findViewById(R.id.filterCancelTextView)
        val progressBarFilter: ProgressBar? = findViewById(R.id.progressBarFilter)
        skeletonLayout = findViewById(R.id.skeletonLayoutParent)
        searchEditText = findViewById(R.id.searchEditTextPeopleTab)
        searchCancelButton = findViewById(R.id.cancelBtn)
        filterProgressBar = findViewById(R.id.progressFilterLoading)
        filterCancelText!!.setTextColor(CommonUtils.getPrimaryColor())
        newsletterOption = findViewById(R.id.newsletterOption)
        alertOption = findViewById(R.id.alertOption)
        rewardStoreOption = findViewById(R.id.rewardStoreOption)
        // Builds the bottom bar before populateNavigationItems runs, so its feed-tab removal is
        // applied to the freshly inflated menu.
        setupBottomNavigation()
        searchView = findViewById(R.id.searchView)
        pendingChatsParent = findViewById(R.id.pendingChatsParent)

        val chatFramePill: FrameLayout? = findViewById(R.id.chatFramePill)
        pendingChatsCountText = findViewById(R.id.pendingChatsCountTextView)

        // Bound before ensureSurveyHelper so the helper is created with the real alert view.
        surveyAlertView = findViewById(R.id.surveyAlert)
        ensureSurveyHelper()

        // Rounded, outlined pill behind the pending chats count
        val countTextView = pendingChatsCountText!!
        // The 30f corner radius with a 2f stroke in the brand colour over a white fill gives the
        // count its outlined pill. The text uses the same brand colour.
        val shapeBuilder = com.google.android.material.shape.ShapeAppearanceModel().toBuilder()
        shapeBuilder.setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, 30.0f)
        val shapeAppearanceModel = shapeBuilder.build()
        val materialShapeDrawable = com.google.android.material.shape.MaterialShapeDrawable(shapeAppearanceModel)
        val strokeColor = SharedStateHelper.getBrandColorRgb()
        materialShapeDrawable.strokeWidth = 2.0f
        materialShapeDrawable.strokeColor = ColorStateList.valueOf(strokeColor)
        materialShapeDrawable.fillColor = countTextView.context.getColorStateList(R.color.stickwhite)
        countTextView.background = materialShapeDrawable
        countTextView.setTextColor(SharedStateHelper.getBrandColorRgb())

        virtualAssistantButton!!.setBackgroundColor(SharedStateHelper.getBrandColorRgb())

        // Passes the stored assistant name, which defaults to empty and then falls back to
        // default_va_name in setVirtualAssistantName.
        setVirtualAssistantName(AppPrefs.primaryPrefs.getString("virtual_assistant_name", ""))
        virtualAssistantButton!!.setClickListener(this)
        setupVirtualAssistant()
        // setupToolbar needs searchEditText and pendingChatsParent, both bound above.
        setupToolbar()
        drawerRecyclerView = findViewById(R.id.list_view_drawer)
        if (navigationAdapter == null) {
            navigationAdapter = NavigationDrawerAdapter(drawerLayout, picasso, this)
        }
        val verticalLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        drawerRecyclerView!!.layoutManager = verticalLayoutManager
        // With no item animator, notifyItemChanged on the Messages row redraws it in place without
        // a change animation.
        drawerRecyclerView!!.itemAnimator = null
        drawerRecyclerView!!.adapter = navigationAdapter


        // Each consumer gets a number that selects what it handles. The login, AppBus, status and
        // pending-chats subscriptions have no error consumer, while the refresh, update, state and
        // action ones log errors through BusErrorLogger.
        val loginSuccessDisposable: Disposable =
            (LoginEventBus.getInstance().subject as PublishSubject<Any>).subscribe(SessionEventConsumer(this, 0))
        disposables.add(loginSuccessDisposable)
        disposables.add(
            (RefreshEventBus.getInstance().subject as PublishSubject<Any>).subscribe(
                SessionEventConsumer(this, 1),
                com.oblalin.aurora.sfcore.navigation_drawer.A_Home.BusErrorLogger(10)
            )
        )
        disposables.add(
            (UpdateEventBus.getInstance().subject as PublishSubject<Any>).subscribe(
                SessionEventConsumer(this, 2),
                com.oblalin.aurora.sfcore.navigation_drawer.A_Home.BusErrorLogger(11)
            )
        )
        disposables.add(
            AppBus.refresh().subject.subscribe(ShellEventConsumer(this, 2))
        )
        // Double-checked creation under the class lock, so two activities starting together still
        // share one StateEventBus.
        if (StateEventBus.instance == null) {
            synchronized(StateEventBus::class.java) {
                if (StateEventBus.instance == null) {
                    val eventBus = StateEventBus()
                    eventBus.subject = PublishSubject.create<Any>()
                    StateEventBus.instance = eventBus
                }
            }
        }
        disposables.add(
            (StateEventBus.instance!!.subject as PublishSubject<Any>).subscribe(
                SessionEventConsumer(this, 3),
                com.oblalin.aurora.sfcore.navigation_drawer.A_Home.BusErrorLogger(12)
            )
        )

        disposables.add(
            AppBus.appEvents().subject.subscribe(ShellEventConsumer(this, 3))
        )
        // isOnline starts false and becomes true here if the network is available at creation,
        // and again in onNetworkConnected.
        if (AppUtils.isNetworkAvailable()) {
            isOnline = true
        }
        // Connectivity changes arrive through this status bus subscription.
        disposables.add(
            (StatusEventBus.getInstance().subject as PublishSubject<Any>).subscribe(
                ShellEventConsumer(this, 1)
            )
        )
        // Tablets use a fixed width. On phones the width is the shorter screen side minus 50dp,
        // because landscape takes heightPixels. Example: a 1080-pixel-wide portrait screen at
        // density 2.625 gives 1080 - 131.25 = 948.75, stored as 948. A square display counts as
        // landscape.
        val displayMetrics = resources.displayMetrics
        // The cast needs the drawer list to be a direct child of the DrawerLayout, or it throws
        // ClassCastException.
        val params: ViewGroup.MarginLayoutParams = drawerRecyclerView!!.layoutParams as DrawerLayout.LayoutParams
        val display = this.windowManager.defaultDisplay
        val orientation: Int = if (display.width < display.height) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            Configuration.ORIENTATION_LANDSCAPE
        }

        if (AppUtils.isTablet()) {
            params.width = resources.getDimension(R.dimen.drawer_layout_width).toInt()
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width =
                (displayMetrics.heightPixels.toFloat() - AppUtils.dpToPxFloat(50f)).toInt()
        } else {
            params.width = (displayMetrics.widthPixels.toFloat() - AppUtils.dpToPxFloat(50f)).toInt()
        }
        drawerRecyclerView!!.layoutParams = params
        // Passes isFeedOn as the Q&A flag, so a disabled feed also removes the feed tab.
        // launcherCheckBool is false here.
        populateNavigationItems(
            SharedStateHelper.isEventOn(),
            SharedStateHelper.isFeedOn(),
            SharedStateHelper.isEmployeeAdvocacyEnabled(),
            false
        )

        drawerLayout?.addDrawerListener(DrawerStateListener(this))

        // syncState sets the toggle icon for the current drawer state. Toolbar taps go to
        // ShellClickListener action 0 through the toggle.
        drawerToggle = HomeDrawerToggle(this, this, drawerLayout, 1)
        drawerToggle!!.syncState()
        drawerLayout!!.closeDrawer(GravityCompat.START, true)
        val toggle: ActionBarDrawerToggle = drawerToggle!!
        toggle.toolbarNavigationClickListener = ShellClickListener(this, 0)
        drawerLayout!!.addDrawerListener(toggle)
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the right filter drawer open, while
        // code can still open it.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer!!)

        AppUtils.applyScreenSettings(this)
        val actionDisposable: Disposable =
            (ActionEventBus.getInstance().subject as PublishSubject<Any>).subscribe(
                ShellEventConsumer(this, 0),
                com.oblalin.aurora.sfcore.navigation_drawer.A_Home.BusErrorLogger(24)
            )
        disposables.add(actionDisposable)


        // false means not from a push, so the alert is shown unless a SurveyFragment is on top.
        updateSurveyAlert(false)
        // Each header control sends its own action number to HeaderClickListener.
        // showBackNavigation uses action 5 for the toolbar arrow.
        findViewById<View>(R.id.filter)!!.setOnClickListener(HeaderClickListener(
            this,
            0
        ))
        findViewById<View>(R.id.sort)!!.setOnClickListener(HeaderClickListener(
            this,
            1
        ))
        findViewById<View>(R.id.search)!!.setOnClickListener(HeaderClickListener(
            this,
            2
        ))
        findViewById<View>(R.id.imgFilter)!!.setOnClickListener(HeaderClickListener(
            this,
            6
        ))
        findViewById<View>(R.id.imgCreateAlert)!!.setOnClickListener(HeaderClickListener(
            this,
            7
        ))
        findViewById<View>(R.id.imgSort)!!.setOnClickListener(HeaderClickListener(
            this,
            8
        ))
        findViewById<View>(R.id.rewardHistory)!!.setOnClickListener(HeaderClickListener(
            this,
            3
        ))
        findViewById<View>(R.id.rewardPoints)!!.setOnClickListener(HeaderClickListener(
            this,
            4
        ))

        // The recognition helper is created if needed and refreshed here, whether or not the
        // Recognition row was shown.
        if (recognitionHelper == null)
            recognitionHelper = RecognitionHelper()
        recognitionHelper!!.refresh()

        // The view model is obtained only when chat is enabled. Its pending-chats LiveData is
        // observed against this activity's lifecycle, and a refresh is then requested.
        if (AppPrefs.isChatEnabled()) {
            chatsViewModel =
                ViewModelProvider(this, viewModelFactory).get(ChatsViewModel::class.java)
            chatsViewModel!!.pendingChats.observe(
                this, PendingChatsObserver(this, 10))
            if (AppPrefs.isChatEnabled()) chatsViewModel?.refreshChats()
        }

        // Shows the pill according to the current stored count before any refreshed data arrives.
        updatePendingChats(true)

        val disposable: Disposable =
            (PendingChatsEventBus.getInstance().subject as PublishSubject<Any>).subscribe(SessionEventConsumer(this, 4))
        disposables.add(disposable)

        // Only the home and search-detail activities keep the bottom bar, and only the home
        // activity leaves the left drawer unlocked.
        val isHomeActivity = (this is Home_BaseActivity)
        if (!isHomeActivity && this !is SearchDetailBase_Activity) {
            bottomNavigation!!.visibility = View.GONE
        }

        if (isHomeActivity) unlockDrawer() else lockDrawer()

    }

    /**
     * The toolbar listener and the drawer references are released, then every bus subscription is
     * disposed. Picasso is shut down and nulled, so loadProfileIcon and onAppEvent skip image
     * loads from then on. super runs last.
     */
    override fun onDestroy() {
        if (drawerToggle != null) {
            drawerToggle!!.toolbarNavigationClickListener = null
            drawerToggle = null
        }

        if (drawerLayout != null) {
            drawerLayout = null
        }

        disposables.dispose()

        if (profileImage != null) {
            profileImage!!.setOnClickListener(null)
            profileImage = null
        }

        if (userNameText != null) {
            userNameText = null
        }

        if (picasso != null) {
            picasso!!.shutdown()
            picasso = null
        }

        SharedStateHelper.setAppRunningStatus(2)

        if (surveyHelper != null)
            surveyHelper = null

        super.onDestroy()
    }

    /**
     * Only the toolbar home button is handled here. It hides the keyboard for the filter field and
     * opens the left drawer. Every other item goes to super.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        AppUtils.hideKeyboard(filterSearchEdit)
        drawerLayout!!.openDrawer(GravityCompat.START)
        return true
    }

    override fun onPause() {
        hideSnackbar()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Opens the user's own profile through DetailActivity_All with contentType "SelfProfile", then
     * closes the drawer without animation.
     */
    final override fun profileItemClicked() {

        val profileIntent = Intent(this, DetailActivity_All::class.java)
        profileIntent.putExtra("contentType", "SelfProfile")
        startActivity(profileIntent)
        drawerLayout!!.closeDrawer(GravityCompat.START, false)
    }

    /**
     * Chat rows are recognised by their icon drawable ids. They open the new or old chat screen
     * when online and show a network error when offline. Any other id is passed to
     * Home_BaseActivity under the extra "Openitempos".
     */
    final override fun selectItem(itemID: Int) {

        if (itemID == R.drawable.ic_chat_drawer || itemID == R.drawable.ic_chat_drawer_new) {
            if (AppUtils.isNetworkAvailable()) {
                if (AppPrefs.isNewChatEnabled()) {
                    startActivity(Intent(this, ChatNewHomeActivity::class.java))
                } else {
                    startActivity(Intent(this, ChatsHomeActivity::class.java))
                }
            } else {
                showNetworkFailError(Throwable("ERROR_INTERNETCONNECTION"))
            }
        } else {
            val startOtherIntent =
                Intent(this, Home_BaseActivity::class.java).putExtra(
                    "Openitempos",
                    itemID
                )
            startActivity(startOtherIntent)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Draws the profile picture on a circle, either tinted grey or outlined in white
        @JvmStatic
        fun createProfileDrawable(
            activity: NavigationDrawerActivity,
            bitmap: Bitmap,
            tinted: Boolean
        ): RoundedBitmapDrawable {
            // The canvas is square: the shorter side plus the border. The bitmap is offset by size
            // - width and size - height. Example: a 100x100 bitmap with a 4-pixel border gives
            // size 104, an offset of 4 on each axis, and radius and centre 52. A 120x100 bitmap
            // gets a left offset of -16, so it is cropped on the left.
            val width = bitmap.width
            val height = bitmap.height
            val borderWidth = AppUtils.dpToPx(2.0f)
            val size = Math.min(width, height) + borderWidth
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val left = size - width
            val top = size - height
            val radius = (size / 2).toFloat()
            val center = canvas.width / 2
            if (tinted) {
                // In this branch the circle is filled white, and the bitmap is drawn through SRC_IN
                // with systemgrey2, which keeps its alpha but replaces its colours.
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val style = Paint.Style.FILL
                paint.style = style
                // A FILL paint does not draw a stroke, so this circle fills the whole canvas in
                // white.
                paint.strokeWidth = (borderWidth * 2).toFloat()
                paint.color = Color.WHITE
                val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                bitmapPaint.style = style
                bitmapPaint.color = Color.WHITE
                val centerF = center.toFloat()
                canvas.drawCircle(centerF, centerF, radius, paint)
                val color = activity.getColor(R.color.systemgrey2)
                bitmapPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), bitmapPaint)
            } else {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                paint.strokeWidth = (borderWidth * 3).toFloat()
                paint.color = activity.getColor(R.color.systemgrey6)
                val centerF = center.toFloat()
                canvas.drawCircle(centerF, centerF, radius, paint)
                canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG))
                // A stroke is centred on its path, so with radius equal to half the canvas, only
                // the inner half of this 2x-border ring falls inside the bitmap. The visible white
                // ring is therefore one border width thick.
                val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                borderPaint.style = Paint.Style.STROKE
                borderPaint.strokeWidth = (borderWidth * 2).toFloat()
                borderPaint.color = Color.WHITE
                canvas.drawCircle(centerF, centerF, radius, borderPaint)
            }
            val resources = activity.resources
            val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, output)
            // A corner radius of half the width clips the square output to a circle.
            roundedDrawable.cornerRadius = output.width / 2.0f
            roundedDrawable.paint.isAntiAlias = true
            roundedDrawable.invalidateSelf()
            return roundedDrawable
        }

        // Layers the profile picture, a white circle and the hamburger icon into the navigation icon
        @JvmStatic
        fun applyNavigationIcon(
            activity: NavigationDrawerActivity,
            profileDrawable: RoundedBitmapDrawable,
            toolbar: Toolbar
        ) {
            // The hamburger is scaled to hamburgerSize, clipped round and tinted with the brand
            // colour. createScaledBitmap throws when the size is 0, so this needs onCreate to have
            // read the dimens first.
            val hamburgerBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_drawer)
            val hamburgerSize = activity.hamburgerSize
            val scaledBitmap = Bitmap.createScaledBitmap(hamburgerBitmap, hamburgerSize, hamburgerSize, true)
            val resources = activity.resources
            val hamburgerDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, scaledBitmap)
            hamburgerDrawable.cornerRadius = activity.hamburgerSize / 2.0f
            hamburgerDrawable.colorFilter =
                PorterDuffColorFilter(SharedStateHelper.getBrandColorRgb(), PorterDuff.Mode.SRC_IN)
            val circleDrawable = activity.getDrawable(R.drawable.circle_white)
            circleDrawable?.setTint(activity.getColor(R.color.stickwhite))
            // Layer order is drawing order: the profile picture at the bottom, then the white
            // circle, then the hamburger on top. Layer 0 uses profileImageSize, layer 1 uses
            // hamburgerSize, and layer 2 is smaller by hamburger_padding.
            val drawables = arrayOf<Drawable?>(profileDrawable, circleDrawable, hamburgerDrawable)
            val layerDrawable = LayerDrawable(drawables)
            layerDrawable.setLayerWidth(0, activity.profileImageSize)
            layerDrawable.setLayerHeight(0, activity.profileImageSize)
            layerDrawable.setLayerWidth(1, activity.hamburgerSize)
            layerDrawable.setLayerHeight(1, activity.hamburgerSize)
            layerDrawable.setLayerWidth(
                2,
                activity.hamburgerSize - activity.resources.getDimension(R.dimen.hamburger_padding).toInt()
            )
            layerDrawable.setLayerHeight(
                2,
                activity.hamburgerSize - activity.resources.getDimension(R.dimen.hamburger_padding).toInt()
            )
            layerDrawable.setLayerInsetTop(
                1,
                activity.resources.getDimension(R.dimen.layer_circle_top).toInt()
            )
            layerDrawable.setLayerInsetStart(
                1,
                activity.resources.getDimension(R.dimen.layer_circle_start).toInt()
            )
            layerDrawable.setLayerInsetTop(
                2,
                activity.resources.getDimension(R.dimen.layer_hamburger_top).toInt()
            )
            layerDrawable.setLayerInsetStart(
                2,
                activity.resources.getDimension(R.dimen.layer_hamburger_start).toInt()
            )
            layerDrawable.setLayerInsetBottom(
                2,
                activity.resources.getDimension(R.dimen.layer_hamburger_bottom).toInt()
            )
            // The end inset of the hamburger layer reuses the layer_hamburger_bottom dimension.
            layerDrawable.setLayerInsetEnd(
                2,
                activity.resources.getDimension(R.dimen.layer_hamburger_bottom).toInt()
            )
            // The layered icon is skipped while the icon is hidden, but the content description
            // below is always set.
            if (!activity.navigationIconHidden) {
                toolbar.navigationIcon = layerDrawable
            }
            toolbar.setNavigationContentDescription(R.string.accessibility_navigation_menu)
        }
    }
}
