/*
 * Builds the main screen frame around a fragment container: a left drawer list, a right
 * people-filter drawer, a toolbar whose navigation icon stacks the profile picture with a menu
 * icon, a search field, a bottom navigation bar and a floating virtual assistant button. onCreate
 * binds every view, subscribes a series of Rx buses into one CompositeDisposable, and builds the
 * drawer list; later bus and settings events rebuild that list, reload the avatar or restyle the
 * bottom bar. Screens are added over fragment_container with back-stack entries, and
 * updateNavigationSelection keeps the bottom bar's checked tab and visibility in step with the
 * topmost visible fragment, using NavigationState.selectedItemId as shared memory. Most members
 * dereference view fields with !!, so they depend on onCreate having bound those views first.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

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
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.GravityCompat
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.simpplr.backyard.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.OkHttp3Downloader
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.extensions.clearText
import com.oblalin.aurora.commons.extensions.openPrivacyPolicy
import com.oblalin.aurora.commons.utils.CommonUtils
import com.oblalin.aurora.commons.utils.DateUtils
import com.oblalin.aurora.commons.utils.DialogActionListener
import com.oblalin.aurora.commons.utils.DialogDismissListener
import com.oblalin.aurora.commons.utils.ViewRevealUtils
import com.oblalin.aurora.commons.utils.ViewUtils
import com.oblalin.aurora.commons.views.customtextview.MovableFloatingActionButton
import com.oblalin.aurora.recognition_hub.util.RecognitionHelper
import com.oblalin.aurora.sfcore.file_service_management.FileServiceViewModel
import com.oblalin.aurora.zeus.help.HelpFeedbackActivity
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.adapter.NavigateListener
import com.oblalin.aurora.sfcore.navigation_drawer.ContentDetails.Feed.Reply.ReplyFragment
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFilterHost
import com.oblalin.aurora.zeus.navigation_drawer.People.PeopleFragment
import com.oblalin.aurora.feed.ui.feed_list.FeedListFragment
import sitedetail.SiteDetailFragment
import com.oblalin.aurora.sfcore.search.fragments.SearchFragment
import com.oblalin.aurora.zeus.settings.SettingsActivity
import com.oblalin.aurora.zeus.navigation_drawer.sites.SitesRequestApproveReject.SitesRequestApproveRejectFragment
import com.oblalin.aurora.zeus.utils.AppUtils
import com.oblalin.aurora.commons.utils.LogoutClickListener
import com.oblalin.aurora.zeus.utils.NavigationState
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DrawerLocker
import com.oblalin.aurora.survey.ui.SurveyFragment
import com.oblalin.aurora.survey.util.SurveyAlertHelper
import com.oblalin.aurora.survey.util.SurveyAlertHost
import com.oblalin.aurora.utility.app_promotion.ui.AppPromotionActivity
import com.oblalin.aurora.utility.va.VirtualAssistantActivity
import com.oblalin.aurora.utility.va.VirtualAssistantHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.MainApplication
import badgebus.BadgeBus
import settings.SettingsManager
import content.ContentListFragment
import drawer.NavigationDrawerAdapter
import draweritems.DividerItem
import draweritems.VersionItem
import draweritems.NavigationDrawerItem
import draweritems.ActionItem
import draweritems.MenuEntry
import draweritems.ProfileItem
import enterprisesearch.EnterpriseSearchFragment
import eventbus.ProfileUpdateBus
import events.AppEvent
import com.oblalin.aurora.zeus.home.fragment.HomeFragment
import home.HomeTabFragment
import com.oblalin.aurora.zeus.notification.fragment.NotificationFragment
import prefs.AppPrefs
import questions.QuestionsFeature
import eventbus.RefreshEventBus
import eventbus.StateEventBus
import eventbus.UpdateEventBus
import bus.BalloonBus
import bus.StatusEventBus
import rxevents.RecognitionBus
import rxevents.SurveyBus
import searchlisteners.SearchAccessibilityDelegate
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DrawerLayoutListener
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DrawerStateListener
import searchlisteners.SearchTouchListener
import searchstate.SearchUiState
import app.settings.AppSettings
import sites.SitesFragment
import files.FileResultHelper
import voveosearch.VoveoSearchFragment
import app.prefs.SharedStateHelper
import settings.SettingValues
import bus.AppBus

/**
 * Open base activity that several screens extend; the `this is Home_BaseActivity` style checks
 * below change drawer locking, the bottom bar and the assistant button per subclass. It is the
 * drawer adapter's NavigateListener (itemClicked, profileItemClicked, selectItem, sharePoint), the
 * assistant button's click listener (onClick), and the host for the people filter drawer and the
 * survey alert.
 */
open class NavigationDrawerActivity :
    DrawerBaseActivity(), DrawerLocker, NavigateListener,
    MovableFloatingActionButton.CustomClickListener, PeopleFilterHost, SurveyAlertHost {

    var newsletterOption: ConstraintLayout? = null
    var searchEditText: AppCompatEditText? = null
    override var skeletonLayout: ShimmerFrameLayout? = null
    var cancelButton: TextView? = null
    override var drawerLayout: DrawerLayout? = null
    var drawerToggle: HomeDrawerToggle? = null
    var toolbar: Toolbar? = null
    /**
     * Holds each ProfileImageTarget passed to Picasso in loadToolbarAvatar; the shown code only
     * adds to this set.
     */
    val pendingTargets = HashSet<Any?>()
    /**
     * Pixel size of the menu-icon layer and white circle layer in setHamburgerIcon; read from
     * R.dimen.hamburger_bitmap at the start of onCreate, so it is 0 before that.
     */
    var hamburgerSize = 0
    var snackbarText: TextView? = null
    var headerText: TextView? = null
    /**
     * Pixel size of the profile picture layer in setHamburgerIcon, read from
     * R.dimen.profile_bitmap at the start of onCreate.
     */
    var profileSize = 0
    var vaFloatingButton: MovableFloatingActionButton? = null
    override var rightDrawer: NavigationView? = null
    override var filterTitleText: TextView? = null
    override var filterErrorText: TextView? = null
    override var clearFilterButton: ImageButton? = null
    override var closeDrawerButton: ImageButton? = null
    override var filterLoadingLayout: RelativeLayout? = null
    override var filterCancelText: TextView? = null
    override var filterSearchEdit: EditText? = null
    override var isPeopleFilterOpened = false
    var drawerList: RecyclerView? = null
    /**
     * A new instance is built per activity on the application context. The same instance is passed
     * to the drawer adapter. onDestroy shuts it down.
     */
    val picasso: Picasso =
        Picasso.Builder(MainApplication.instance)
            .downloader(OkHttp3Downloader(DateUtils.getOkHttpClient()))
            .build()
    var drawerAdapter: NavigationDrawerAdapter? = null
    var recognitionHelper: RecognitionHelper? = null
    override var filtersRecyclerView: RecyclerView? = null
    var searchLayout: RelativeLayout? = null
    var fragmentContainer: FrameLayout? = null
    /**
     * Guard for loadToolbarAvatar, which loads nothing while this is true; the shown code only
     * ever sets it back to false to force a reload (event type 0 and closing the Voveo search
     * screen).
     */
    var toolbarSetUp = false
    var settingsActivity: SettingsActivity? = null
    /**
     * Collects every bus subscription made in onCreate; onDestroy disposes all of them at once.
     */
    val disposables = CompositeDisposable()
    /**
     * Set to true in onCreate only when the network is available at that moment; nothing shown
     * here resets it.
     */
    var vaEnabled = false
    var gleanUrl: String = "app.glean.com"
    /**
     * True only when both the harness and admin preference flags are set (see setupGleanUrl); it
     * decides the search hint and whether tapping search opens the browser.
     */
    var gleanSearchEnabled = false
    var bottomNavigation: BottomNavigationView? = null
    /**
     * Tracks whether the search field is in the active, editable state; searchActive and
     * onFragmentClosed keep it in step with the cursor and cancel button.
     */
    var searchActive = false
    var rewardStoreOption: ConstraintLayout? = null
    var searchView: RelativeLayout? = null
    override var filterProgressBar: ProgressBar? = null
    var progressBar: ProgressBar? = null
    var surveyAlert: View? = null
    var surveyAlertHelper: SurveyAlertHelper? = null
    var virtualAssistantHelper: VirtualAssistantHelper? = null
    var fileServiceViewModel: FileServiceViewModel? = null
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity is started; results go to DrawerActivityCallback with this activity.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DrawerActivityCallback(this))

    companion object {
        const val defaultMode = 0

        // Draws the profile picture into a circle with a white ring (or a greyed-out variant).
        @JvmStatic
        fun createProfileDrawable(context: NavigationDrawerActivity, bitmap: Bitmap, isCircle: Boolean): RoundedBitmapDrawable {
            // Example: a 100x100 bitmap with strokePx 6 gives newWidth and newHeight 106, a
            // 106x106 canvas, radius 53 and the bitmap drawn at (6,6), so it ends exactly at the
            // bottom-right edge. A 120x100 bitmap gives newWidth 126, newHeight 106, so the square
            // canvas is 106x106.
            val width = bitmap.width
            val height = bitmap.height
            val strokePx = AppUtils.dpToPx(2f)
            val newWidth = width + strokePx
            val newHeight = height + strokePx
            val finalWidth = Math.min(newWidth, newHeight)
            val finalHeight = finalWidth

            val targetBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(targetBitmap)

            // These offsets can be negative when the bitmap is not square: in the 120x100 case
            // extraWidth is 106 - 120 = -14, so the bitmap is drawn 14px left of the canvas and
            // that strip is cut off, while extraHeight is 6.
            val extraWidth = finalWidth - width
            val extraHeight = finalHeight - height

            // radius is half the square side as a float and innerRadius the integer half of the
            // canvas width, used as the circle centre; for a 107px side both come to 53.
            val radius = (finalWidth / 2).toFloat()
            val innerRadius = canvas.width / 2

            // With isCircle true the result is a grey silhouette on a white disc; otherwise the
            // full-colour picture on a systemgrey6 disc with a white ring over it.
            if (isCircle) {
                val borderPaint =
                    Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.FILL
                        this.strokeWidth = (strokePx * 2).toFloat()
                        this.color = Color.WHITE
                    }

                val whiteFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.FILL
                    this.color = Color.WHITE
                }

                canvas.drawCircle(innerRadius.toFloat(), innerRadius.toFloat(), radius, borderPaint)
                // A SRC_IN filter keeps only the bitmap's alpha and paints it in systemgrey2, so
                // every visible pixel of the picture turns that single grey.
                whiteFillPaint.colorFilter = PorterDuffColorFilter(context.getColor(R.color.systemgrey2), PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(bitmap, extraWidth.toFloat(), extraHeight.toFloat(), whiteFillPaint)

            } else {
                val circlePaint =
                    Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.FILL
                        this.strokeWidth = (strokePx * 3).toFloat()
                        this.color = context.getColor(R.color.systemgrey6)
                    }

                canvas.drawCircle(innerRadius.toFloat(), innerRadius.toFloat(), radius, circlePaint)
                canvas.drawBitmap(bitmap, extraWidth.toFloat(), extraHeight.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG))

                // A STROKE centred on a circle whose radius equals half the canvas puts half its
                // width outside the bitmap: with strokePx 6 the stroke is 12px wide and about 6px
                // of white ring stays visible inside the edge.
                val borderPaint =
                    Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE
                        this.strokeWidth = (strokePx * 2).toFloat()
                        this.color = Color.WHITE
                    }

                canvas.drawCircle(innerRadius.toFloat(), innerRadius.toFloat(), radius, borderPaint)
            }

            // cornerRadius of half the width makes RoundedBitmapDrawable clip the square bitmap to
            // a circle, which also cuts the corners left outside the drawn disc.
            val circleDrawable = RoundedBitmapDrawableFactory.create(context.resources, targetBitmap)
            circleDrawable.cornerRadius = targetBitmap.width / 2.0f
            circleDrawable.paint.isAntiAlias = true
            circleDrawable.invalidateSelf()

            return circleDrawable
        }

        // Layers the profile picture, a white circle and the hamburger icon into the toolbar navigation icon.
        @JvmStatic
        fun setHamburgerIcon(context: NavigationDrawerActivity, profileDrawable: RoundedBitmapDrawable, toolbar: Toolbar) {
            val drawable =
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_drawer,
                )
            // The menu icon is scaled to a square of hamburgerSize, so hamburgerSize must already
            // be set from resources (onCreate does this before any avatar loads).
            val bitmap = Bitmap.createScaledBitmap(drawable, context.hamburgerSize, context.hamburgerSize, true)
            val drawableNew: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            drawableNew.cornerRadius = context.hamburgerSize / 2.0f
            // SRC_IN replaces the icon's colours with the brand colour while keeping its shape
            // from the alpha channel.
            drawableNew.colorFilter = PorterDuffColorFilter(AppSettings.getBrandColor(), PorterDuff.Mode.SRC_IN)

            val whiteCircle = context.getDrawable(R.drawable.circle_white)
            whiteCircle?.setTint(context.getColor(R.color.stickwhite))

            // LayerDrawable draws layers in array order, so the profile picture is at the bottom,
            // the white circle over it and the branded menu icon on top; the indices 0, 1 and 2
            // below refer to this order.
            val layers = arrayOf(profileDrawable, whiteCircle, drawableNew)
            val layerDrawable = LayerDrawable(layers)

            // Explicit layer sizes stop LayerDrawable from stretching each layer to the full
            // bounds. Example: with hamburgerSize 90 and hamburger_padding 20, the circle is 90x90
            // and the menu icon layer 70x70.
            layerDrawable.setLayerWidth(0, context.profileSize)
            layerDrawable.setLayerHeight(0, context.profileSize)
            layerDrawable.setLayerWidth(1, context.hamburgerSize)
            layerDrawable.setLayerHeight(1, context.hamburgerSize)
            layerDrawable.setLayerWidth(2, context.hamburgerSize - context.resources.getDimension(R.dimen.hamburger_padding).toInt())
            layerDrawable.setLayerHeight(2, context.hamburgerSize - context.resources.getDimension(R.dimen.hamburger_padding).toInt())

            val circleTopPadding = context.resources.getDimension(R.dimen.layer_circle_top)
            val circleStartPadding = context.resources.getDimension(R.dimen.layer_circle_start)
            // The white circle and the menu icon are shifted by the layer_circle_* and
            // layer_hamburger_* dimensions so they sit over a part of the picture rather than its
            // centre; the bottom dimension is also used as the icon's end inset.
            layerDrawable.setLayerInsetTop(1, circleTopPadding.toInt())
            layerDrawable.setLayerInsetStart(1, circleStartPadding.toInt())

            val hamburgerTopPadding = context.resources.getDimension(R.dimen.layer_hamburger_top)
            val hamburgerStartPadding = context.resources.getDimension(R.dimen.layer_hamburger_start)
            val hamburgerBottomPadding = context.resources.getDimension(R.dimen.layer_hamburger_bottom)
            layerDrawable.setLayerInsetTop(2, hamburgerTopPadding.toInt())
            layerDrawable.setLayerInsetStart(2, hamburgerStartPadding.toInt())
            layerDrawable.setLayerInsetBottom(2, hamburgerBottomPadding.toInt())
            layerDrawable.setLayerInsetEnd(2, hamburgerBottomPadding.toInt())

            // The toolbar shows the combined drawable as its navigation button and announces it
            // with the navigation-menu accessibility label.
            toolbar.navigationIcon = layerDrawable
            toolbar.setNavigationContentDescription(R.string.accessibility_navigation_menu)
        }
    }

    /**
     * Adds the fragment over whatever is already in fragment_container rather than replacing it,
     * and pushes a back-stack entry named by the same tag, so Back removes it and shows the
     * fragment beneath.
     */
    fun showFragment(fragment: BaseCommonFragment, tag: String) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = FileResultHelper.beginTransaction(fragmentManager, fragmentManager)
        fragmentTransaction.add(R.id.fragment_container, fragment, tag)
        fragmentTransaction.addToBackStack(tag)
        // commitAllowingStateLoss lets this run even after the activity state has been saved; such
        // a transaction is not restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Closes only the right (END) drawer, with animation; onBackPressed uses this while that
     * drawer is open.
     */
    fun closeRightDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.END, true)
    }

    /**
     * Serialised on this activity instance, because onCreate, event type 5 and onSettingToggled
     * all rebuild the list and each one replaces the adapter's whole list.
     */
    @Synchronized
    fun populateDrawerItems(isEventsOn: Boolean, isFeedOn: Boolean, isEmployeeAdvocacyEnabled: Boolean, openRestricted: Boolean) {
        // The feed tab is dropped from the bottom bar when feed is off; syncMenuSelection and
        // updateNavigationSelection use ?. on its menu item for this reason.
        if (!isFeedOn) {
            bottomNavigation!!.menu.removeItem(R.id.menu_feed)
        }

        // The first NavigationDrawerItem argument groups the entries in this order: 0 is the profile,
        // 1 a menu entry, 2 the divider, 3 an action and 4 the version row.
        val navDrawerItems: MutableList<NavigationDrawerItem> = ArrayList()

        // The profile row is always first, built from the current user name and small photo URL.
        val profileBean = ProfileItem(AppSettings.getUserName(), AppSettings.getSmallPhotoUrl())
        val profileItem = NavigationDrawerItem(0, profileBean, openRestricted)
        navDrawerItems.add(profileItem)

        // Entries follow the order of the string array resource; each entry is matched against
        // localized strings below, and an entry that matches none of them adds nothing.
        val drawerCoreItems = resources.getStringArray(R.array.navigation_drawer_items_array_core)
        var iconId: Int
        for (drawerCoreItem in drawerCoreItems) {
            when (drawerCoreItem) {
                getString(R.string.navigation_favorites) -> {
                    iconId = 2131231217
                    navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                }
                getString(R.string.navigation_events) -> {
                    if (isEventsOn) {
                        iconId = R.drawable.events
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_questions) -> {
                    if (QuestionsFeature.isEnabled(false, false)) {
                        iconId = R.drawable.ic_question
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_must_reads) -> {
                    iconId = R.drawable.must_read
                    navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                }
                getString(R.string.navigation_onboarding) -> {
                    if (AppSettings.isOnboardingEnabled()) {
                        iconId = 2131231812
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_social_campaign) -> {
                    if (isEmployeeAdvocacyEnabled) {
                        iconId = 2131232021
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_newsletters) -> {
                    if (AppPrefs.prefs.getBoolean("isNewsLetterEnabled", false)) {
                        iconId = R.drawable.ic_newsletter
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.adhoc_survey_title) -> {
                    if (CommonUtils.isSurveyEnabled()) {
                        iconId = R.drawable.ic_survey_icon
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.recognition_people_recognize_title) -> {
                    // The recognition flag is read from the NextPageTokenPopular preferences file,
                    // not from AppPrefs.
                    if (CommonUtils.isRecognitionEnabled(
                            MainApplication.instance.getSharedPreferences("NextPageTokenPopular", 0)
                                .getBoolean("isNEEnabled", false),
                        )
                    ) {
                        // The helper is created on first use and refreshed on every rebuild while
                        // recognition is enabled; onCreate also creates and refreshes it.
                        if (recognitionHelper == null) {
                            recognitionHelper = RecognitionHelper()
                        }
                        recognitionHelper!!.refresh()

                        iconId = R.drawable.ic_recognition
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_reward_store) -> {
                    if (CommonUtils.isRewardStoreEnabled()) {
                        iconId = R.drawable.ic_reward_store_nav_icon
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
                getString(R.string.navigation_apps_and_links) -> {
                    if ((SettingsManager.getInstance().prefs as SharedPreferences).getBoolean("launcpadEnable", false)) {
                        iconId = R.drawable.launch_pad_icon
                        navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(drawerCoreItem, iconId), openRestricted))
                    }
                }
            }
        }
        // The integration entry is appended after all core entries. Its label is the configured
        // aiseraMenuName when that is non-empty, else the default chatbot title; a missing value
        // is treated as empty.
        val integrationPrefs = AppPrefs.integrationPrefs
        if (integrationPrefs.getBoolean("isAiseraIntegrationEnabled", false)) {
            val menuNameAisera = integrationPrefs.getString("aiseraMenuName", "")
            if (AppUtils.isNotEmpty(menuNameAisera ?: "")) {
                navDrawerItems.add(
                    NavigationDrawerItem(
                        1,
                        MenuEntry(integrationPrefs.getString("aiseraMenuName", "") ?: "", R.drawable.ic_aisera_icon),
                        openRestricted,
                    ),
                )
            } else {
                navDrawerItems.add(NavigationDrawerItem(1, MenuEntry(getString(R.string.navigation_chatbot_title), R.drawable.ic_aisera_icon), openRestricted))
            }
        }

        val prefs = AppPrefs.prefs
        // This entry is added last among menu entries and carries -1 as its icon argument instead
        // of a drawable id.
        if (prefs.getBoolean("is_share_point_connect_mandatory", false)) {
            navDrawerItems.add(
                NavigationDrawerItem(
                    1,
                    MenuEntry(getString(R.string.navigation_sharepoint), -1),
                    openRestricted,
                ),
            )
        }

        val divider = DividerItem()
        // This is taken before the divider item is added, so it is that item's index. Example: a
        // header plus five menu entries gives 6. The listener receives the same DividerItem
        // instance and this index.
        val dividerIndex = navDrawerItems.size
        val dividerItem = NavigationDrawerItem(2, divider, openRestricted)
        navDrawerItems.add(dividerItem)

        // Group 3 actions follow the divider in fixed order: app share (only if
        // mobilePromotionEnabled), Settings, Help and feedback (only if feedbackEnable), Privacy
        // policy, Logout.
        if (prefs.getBoolean("mobilePromotionEnabled", false)) {
            navDrawerItems.add(NavigationDrawerItem(3, ActionItem(getString(R.string.navigation_appshare)), openRestricted))
        }

        navDrawerItems.add(NavigationDrawerItem(3, ActionItem(getString(R.string.settings)), openRestricted))

        if ((SettingsManager.getInstance().prefs as SharedPreferences).getBoolean("feedbackEnable", false)) {
            navDrawerItems.add(NavigationDrawerItem(3, ActionItem(getString(R.string.navigation_help_feedback)), openRestricted))
        }

        navDrawerItems.add(NavigationDrawerItem(3, ActionItem(getString(R.string.navigation_privacy_policy)), openRestricted))
        navDrawerItems.add(NavigationDrawerItem(3, ActionItem(getString(R.string.navigation_logout)), openRestricted))

        // The version row is always the last item.
        val version = VersionItem()
        val versionItem = NavigationDrawerItem(4, version, openRestricted)
        navDrawerItems.add(versionItem)

        // The adapter gets a new copy of the list, while DrawerLayoutListener below keeps the
        // original list; later changes to one do not reach the other.
        drawerAdapter!!.submitList(navDrawerItems.toMutableList())

        // A new global layout listener is added on each call, given the divider instance and its
        // index for use once the list has been laid out.
        drawerList!!.viewTreeObserver.addOnGlobalLayoutListener(DrawerLayoutListener(this, divider, navDrawerItems, dividerIndex))
        DateUtils.setAccessibilityText(drawerList, "")
    }

    /**
     * Must run after searchEditText is bound, because it ends by calling updateSearchHint.
     */
    fun setupGleanUrl() {
        var newGleanUrl = "app.glean.com"
        val enterpriseSearch =
            SettingValues.getSearchIntegrations()?.find {
                it?.searchIntegrationName?.contains("glean", true) ?: false
            }
        if (null != enterpriseSearch) {
            newGleanUrl = enterpriseSearch.url ?: newGleanUrl
        }
        gleanUrl =
            if (newGleanUrl.startsWith("https://") ||
                newGleanUrl.startsWith("http://")
            ) {
                newGleanUrl
            } else {
                "https://$newGleanUrl"
            }
        // Both preference flags must be true; either one missing or false disables this search
        // path.
        gleanSearchEnabled = AppPrefs.prefs.getBoolean("isGleanSearchEnabledHarness", false) &&
            AppPrefs.prefs.getBoolean("isGleanSearchEnabledAdmin", false)
        updateSearchHint()
    }

    /**
     * With the assistant enabled, the button moves to position 2 when a balloon view is present
     * and 3 otherwise; with it disabled, the button is hidden and not moved.
     */
    fun updateVaButton(hasBalloonView: Boolean) {
        if (AppPrefs.isVirtualAssistantEnabled()) {
            if (hasBalloonView) {
                vaFloatingButton!!.updatePosition(2)
            } else {
                vaFloatingButton!!.updatePosition(3)
            }
        } else {
            vaFloatingButton!!.visibility = View.GONE
        }
    }

    /**
     * Walks the fragment list from the last added to the first and returns the first visible one,
     * so a fragment added on top wins over the one beneath it; returns null when none is visible.
     */
    fun getVisibleFragment(): Fragment? {
        val fragmentManager = this.supportFragmentManager
        val fragments = fragmentManager.fragments
        for (i in fragments.size - 1 downTo 0) {
            val fragment = fragments[i]
            if (fragment.isVisible) return fragment
        }
        return null
    }

    /**
     * The argument must not be null, since it is dereferenced with !!. True shows the alert
     * without checks; false shows it unless the topmost visible fragment is a survey or reply
     * screen.
     */
    override fun updateSurveyAlert(shouldHide: Boolean?) {
        ensureSurveyHelper()
        surveyAlertHelper?.let {
            // Despite its name, a true shouldHide leads straight to showSurveyAlert.
            if (shouldHide!!) {
                it.showSurveyAlert()
            } else {
                val visibleFragment = getVisibleFragment()
                val isVisible =
                    visibleFragment != null &&
                        visibleFragment.isAdded
                if (isVisible) {
                    // The survey alert stays hidden while a survey or a reply screen is shown.
                    val isExcluded =
                        visibleFragment!!::class.java.name.contains(SurveyFragment::class.java.name) ||
                            visibleFragment::class.java.name.contains(ReplyFragment::class.java.name)
                    if (isExcluded) {
                        surveyAlert!!.visibility = View.GONE
                    } else {
                        it.showSurveyAlert()
                    }
                } else {
                    // With no visible fragment the alert is shown.
                    it.showSurveyAlert()
                }
            }
        }
    }

    fun hideSnackbar() {
        snackbarText!!.visibility = View.GONE
    }

    /**
     * Each case records the matching tab in NavigationState.selectedItemId so syncMenuSelection
     * can restore it later; every path ends by refreshing the notification badge.
     */
    fun updateNavigationSelection(passedFragment: BaseCommonFragment) {
        when (passedFragment) {
            is HomeFragment, is HomeTabFragment -> {
                val homeMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_home)
                NavigationState.selectedItemId = R.id.menu_home
                homeMenuItem.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is FeedListFragment -> {
                val feedMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_feed)
                NavigationState.selectedItemId = R.id.menu_feed
                // ?. is used for feed and people because populateDrawerItems and
                // setupBottomNavigation can remove those items, and findItem then returns null.
                feedMenuItem?.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is PeopleFragment -> {
                val peopleMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_people)
                NavigationState.selectedItemId = R.id.menu_people
                peopleMenuItem?.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is SitesFragment -> {
                val sitesMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_sites)
                NavigationState.selectedItemId = R.id.menu_sites
                sitesMenuItem.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is NotificationFragment -> {
                val notificationMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_notification)
                NavigationState.selectedItemId = R.id.menu_notification
                notificationMenuItem.isChecked = true
                bottomNavigation!!.visibility = View.VISIBLE
            }
            is SitesRequestApproveRejectFragment, is SiteDetailFragment -> {
                // Without intent extras neither the checked tab nor the bar's visibility changes
                // for site screens.
                if (intent.extras != null) {
                    val siteSource: String
                    // getString(...)!! throws when the key exists but holds null; an absent key
                    // gives an empty source, which ends in the last branch.
                    siteSource = if (intent.extras!!.containsKey("site_source")) {
                        intent.extras!!.getString("site_source")!!
                    } else {
                        ""
                    }
                    val isComingFromLink = intent.extras!!.getBoolean("comingFromLink")
                    // Order of checks: coming from a link hides the bar; search autocomplete or
                    // recent keeps the last tab and leaves visibility alone; favourite,
                    // notifications and global search hide it; any other source checks the Sites
                    // tab but still hides the bar.
                    if (isComingFromLink) {
                        bottomNavigation!!.visibility = View.GONE
                    } else if (siteSource.equals("search_autocomplete", ignoreCase = true) || siteSource.equals("search_recent", ignoreCase = true)) {
                        syncMenuSelection()
                    } else if (siteSource.equals("favorite", ignoreCase = true) ||
                        siteSource.equals("inapp_notification", ignoreCase = true) ||
                        siteSource.equals("push_notification", ignoreCase = true) ||
                        siteSource.equals("search_global", ignoreCase = true)
                    ) {
                        bottomNavigation!!.visibility = View.GONE
                    } else {
                        val sitesMenuItem = bottomNavigation!!.menu.findItem(R.id.menu_sites)
                        sitesMenuItem.isChecked = true
                        bottomNavigation!!.visibility = View.GONE
                    }
                }
            }
            is ContentListFragment, is SearchFragment, is VoveoSearchFragment -> {
                bottomNavigation!!.visibility = View.VISIBLE
                syncMenuSelection()
            }
            else -> {
                // Other screens hide the bar with no tab checked. Group 0 is the group of items
                // added without one; turning off exclusive checking lets every item be unchecked,
                // and exclusive checking is then restored.
                val menu = bottomNavigation!!.menu
                menu.setGroupCheckable(0, true, false)
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isChecked = false
                }
                menu.setGroupCheckable(0, true, true)
                bottomNavigation!!.visibility = View.GONE
            }
        }
        setBadgeCount(AppSettings.getNotificationCount())
    }

    /**
     * Re-checks the tab stored in NavigationState.selectedItemId; an id that is not one of the
     * five tabs changes nothing.
     */
    fun syncMenuSelection() {
        val selectedItem = NavigationState.selectedItemId
        when (selectedItem) {
            R.id.menu_home -> bottomNavigation!!.menu.findItem(R.id.menu_home).isChecked = true
            R.id.menu_feed -> bottomNavigation!!.menu.findItem(R.id.menu_feed)?.isChecked = true
            R.id.menu_sites -> bottomNavigation!!.menu.findItem(R.id.menu_sites).isChecked = true
            R.id.menu_people -> bottomNavigation!!.menu.findItem(R.id.menu_people)?.isChecked = true
            R.id.menu_notification -> bottomNavigation!!.menu.findItem(R.id.menu_notification).isChecked = true
        }
    }

    /**
     * Created once and kept until onDestroy clears it; surveyAlert must be bound before the first
     * call, which onCreate does.
     */
    fun ensureSurveyHelper() {
        if (surveyAlertHelper == null) {
            surveyAlertHelper = SurveyAlertHelper(surveyAlert, this)
        }
    }

    fun setupBottomNavigation() {
        // ColorStateList uses the first state set that matches, so the empty set must stay last as
        // the fallback: unchecked items use black_60, checked items the brand colour.
        val states =
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            )

        val colors =
            intArrayOf(
                getColor(R.color.black_60),
                AppSettings.getBrandColor(),
                getColor(R.color.black_60),
            )

        val colorStateList = ColorStateList(states, colors)

        bottomNavigation!!.itemTextColor = colorStateList
        bottomNavigation!!.itemIconTintList = colorStateList

        // When the people tab is hidden, its item is removed before the listener is attached.
        if (AppPrefs.isPeopleTabHidden()) {
            bottomNavigation!!.menu.removeItem(R.id.menu_people)
        }

        // Also called again on event type 0, which re-applies colours, the people-tab rule and a
        // new listener.
        bottomNavigation!!.setOnNavigationItemSelectedListener(DrawerActivityCallback(this))
    }

    open fun onEventReceived(event: AppEvent) {
        when (event.type) {
            // Event type 5 rebuilds the drawer list, passing true for openRestricted unlike the
            // first build in onCreate.
            5 -> {
                populateDrawerItems(AppSettings.isEventOn(), AppSettings.isFeedOn(), AppSettings.isEmployeeAdvocacyEnabled(), true)
            }
            // Event type 0 redraws the list, clears toolbarSetUp so loadToolbarAvatar really
            // reloads the picture, and restyles the bottom bar; other event types do nothing here.
            0 -> {
                drawerAdapter!!.notifyDataSetChanged()
                toolbar?.let {
                    toolbarSetUp = false
                    loadToolbarAvatar(it)
                }
                setupBottomNavigation()
            }
            else -> {}
        }
    }

    /**
     * Both branches rebuild the drawer with the same arguments; only the value passed to setToggle
     * differs.
     */
    fun onSettingToggled(isLocationPrompt: Boolean) {
        if (isLocationPrompt) {
            SettingsManager.getInstance().setToggle(true)
            populateDrawerItems(AppSettings.isEventOn(), AppSettings.isFeedOn(), AppSettings.isEmployeeAdvocacyEnabled(), true)
        } else {
            SettingsManager.getInstance().setToggle(false)
            populateDrawerItems(AppSettings.isEventOn(), AppSettings.isFeedOn(), AppSettings.isEmployeeAdvocacyEnabled(), true)
        }
    }

    fun onFragmentClosed(fragment: Fragment, fragmentSet: Boolean) {
        // The assistant button is updated first for every closed fragment, including types not
        // handled below.
        updateVaVisibility(fragmentSet)
        when (fragment) {
            is SearchFragment -> {
                fragment.navigationActivity?.searchActive(false)
                AppUtils.hideKeyboard(fragment.searchEditText)
                if (fragment.searchEditText != null) {
                    if (fragment.searchEditText?.text != null) {
                        fragment.searchEditText?.text?.clear()
                    }
                }
                val viewModel = fragment.getViewModel()
                viewModel.qnaLoadingVisibilityLiveData.setValue(SearchUiState())
                viewModel.relatedResults.update(mutableListOf())

                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            is EnterpriseSearchFragment -> {
                fragment.navigationActivity?.searchActive(false)
                fragment.searchEditText?.let {
                    DateUtils.hideKeyboard(it)
                    it.clearText()
                }

                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            is VoveoSearchFragment -> {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                if (fragment is VoveoSearchFragment) {
                    findViewById<View>(R.id.searchView).visibility = View.VISIBLE
                    ViewRevealUtils.reveal(findViewById<View>(R.id.searchView))
                    cancelButton!!.visibility = View.INVISIBLE
                    searchActive = false
                }
                // The navigation icon is cleared and toolbarSetUp reset so the avatar icon is
                // reloaded, the toolbar is set as action bar again, and the drawer is unlocked
                // after showBackButton locked it.
                toolbarSetUp = false
                toolbar!!.navigationIcon = null
                toolbar!!.let {
                    loadToolbarAvatar(it)
                }
                setSupportActionBar(toolbar)
                unlockDrawer()
            }
        }
    }

    /**
     * Decides what tapping search does, then applies the active or inactive state to the field;
     * isActive can be switched off on the way when the search opens elsewhere.
     */
    fun searchActive(active: Boolean) {
        var isActive = active
        when {
            // Applies only when search is not already active, activation is requested, and the
            // hint is exactly the plain search hint plus "..." that updateSearchHint sets when
            // this search path is off.
            !searchActive && isActive && searchEditText!!.hint!! == getString(R.string.common_search) + "..." -> {
                updateVaVisibility(false)
                AppSettings.getInstance()
                if (MainApplication.instance
                        .getSharedPreferences("NextPageTokenPopular", 0)
                        .getBoolean("isVoveoSearchEnabled", false)
                ) {
                    // The Voveo screen takes over: the search bar is hidden and isActive set to
                    // false, so the field below ends up inactive.
                    val searchFragmentVoveo = VoveoSearchFragment()
                    searchFragmentVoveo.arguments = Bundle()
                    showFragment(searchFragmentVoveo, VoveoSearchFragment::class.java.name)
                    val searchViewVoveo = findViewById<View>(R.id.searchView)
                    searchViewVoveo.visibility = View.GONE
                    isActive = false
                } else if (AppPrefs.isEnterpriseSearchEnabled()) {
                    val searchFragment = EnterpriseSearchFragment()
                    showFragment(searchFragment, EnterpriseSearchFragment::class.java.name)
                    searchEditText!!.isCursorVisible = true
                    searchActive = true
                } else {
                    AppSettings.getInstance()
                    val searchFragment = SearchFragment()
                    showFragment(searchFragment, SearchFragment::class.java.name)
                }
            }
            // Both sides drop a trailing "..." so the match also works on small screens, where
            // updateSearchHint removes the dots from the hint; a tap then leaves the field
            // inactive.
            gleanSearchEnabled && searchEditText!!.hint!!.toString().removeSuffix("...") == getString(R.string.glean_search_hint).removeSuffix("...") && isActive -> {
                // Glean search opens in the browser instead of an in-app screen.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(gleanUrl))
                startActivity(intent)
                isActive = false
            }
        }
        // From here the outcome depends only on isActive: active means editable text input, focus,
        // a visible cancel button and accessibility focus on it; inactive means TYPE_NULL input, a
        // hidden cancel button and no focus.
        searchEditText!!.isCursorVisible = isActive
        if (isActive) {
            searchActive = true
            searchEditText!!.inputType = EditorInfo.TYPE_CLASS_TEXT
            searchEditText!!.requestFocus()
            cancelButton!!.visibility = View.VISIBLE
            DateUtils.requestAccessibilityFocus(cancelButton)
        } else {
            searchActive = false
            searchEditText!!.inputType = EditorInfo.TYPE_NULL
            cancelButton!!.visibility = View.INVISIBLE
            searchEditText!!.clearFocus()
        }
    }

    /**
     * Swaps the avatar icon for a back arrow with a back label, routes the toolbar's navigation
     * click to DrawerClickListener case 3 and locks the drawers; with a null toolbar nothing
     * happens.
     */
    fun showBackButton() {
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_back_button_toolbar)
            it.setNavigationContentDescription(getString(R.string.common_back))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            it.setNavigationOnClickListener(DrawerClickListener(this, 3))
            lockDrawer()
        }
    }

    /**
     * Runs only when the assistant is enabled. The helper is created once, fetchHtml runs only
     * while no HTML is cached under virtual_assistant_html, and loadConfig runs on every call.
     */
    fun loadVaIcon() {
        if (AppPrefs.isVirtualAssistantEnabled()) {
            if (virtualAssistantHelper == null) {
                virtualAssistantHelper = VirtualAssistantHelper()
            }
            virtualAssistantHelper!!.apply {
                val html = AppPrefs.prefs.getString("virtual_assistant_html", "")
                if (html.isNullOrEmpty()) {
                    fetchHtml()
                }
            }
            virtualAssistantHelper!!.loadConfig()

            // Both replace calls apply to the path literal only, because a method call binds
            // tighter than +. Example: tenant id t1 and application id a9 give the tenant URL
            // followed by /config/tenant/t1/a9/images/minimize-icon.png.
            val requestBuilder =
                Glide
                    .with(this)
                    .`as`(Bitmap::class.java)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .load(
                        SettingValues.getTenantUrl() +
                            "/config/tenant/uuid/virtualAssistantApplicationId/images/minimize-icon.png"
                                .replace("uuid", SettingValues.getVirtualAssistantTenantId())
                                .replace("virtualAssistantApplicationId", SettingValues.getVirtualAssistantApplicationId()),
                    )
            // The image is loaded as a Bitmap with no disk caching, so each call fetches it again,
            // and handed to VirtualAssistantIconTarget.
            requestBuilder.into(VirtualAssistantIconTarget(this, 0))
        }
    }

    /**
     * Must be called with searchEditText bound. searchActive compares against exactly these hint
     * texts, so changing them changes which search path a tap takes.
     */
    fun updateSearchHint() {
        if (gleanSearchEnabled) {
            // On small screens every "..." in the hint is removed, which searchActive allows for
            // by stripping a trailing "..." before comparing.
            if (!ViewUtils.isSmallScreen(this)) {
                searchEditText!!.hint = getString(R.string.glean_search_hint)
            } else {
                searchEditText!!.hint =
                    getString(R.string.glean_search_hint)
                        .replace("...", "")
            }
            findViewById<View>(R.id.searchIcon).background =
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_external_search,
                )
        } else {
            // Only this branch sets the search accessibility delegate.
            searchEditText!!.hint = getString(R.string.common_search) + "..."
            searchEditText!!.accessibilityDelegate = SearchAccessibilityDelegate(this, 2)

            findViewById<View>(R.id.searchIcon).background = ContextCompat.getDrawable(this, R.drawable.ic_search_new)
        }
    }

    /**
     * The badge is created once by getOrCreateBadge and reused afterwards. Any positive count is
     * shown; zero or a negative count hides it.
     */
    fun setBadgeCount(value: Int) {
        val itemView = bottomNavigation!!.getOrCreateBadge(R.id.menu_notification)
        if (value > 0) {
            itemView.isVisible = true
            // With a maximum of 3 characters the badge shows counts up to 99 as numbers, and a
            // count such as 150 shows as 99+.
            if (itemView.maxCharacterCount != 3) {
                itemView.maxCharacterCount = 3
            }
            itemView.backgroundColor = getColor(R.color.warning3)
            itemView.badgeTextColor = getColor(android.R.color.white)
            itemView.verticalOffset = AppUtils.dpToPxInt(5)
            itemView.horizontalOffset = AppUtils.dpToPxInt(3)
            itemView.number = value
        } else {
            itemView.isVisible = false
        }
    }

    fun loadToolbarAvatar(toolbar: Toolbar) {
        // Skipped while toolbarSetUp is true; an empty small photo URL loads the bundled default
        // icon instead.
        if (!toolbarSetUp) {
            val target = ProfileImageTarget(this, toolbar, 0)
            val profileImageUrl = AppSettings.getSmallPhotoUrl()

            val picassoRequest =
                if (AppUtils.isNotEmpty(profileImageUrl)) {
                    picasso.load(AppSettings.getSmallPhotoUrl())
                } else {
                    picasso.load(R.drawable.download_default_icon)
                }

            picassoRequest.into(target)
            // Picasso holds targets weakly, so they are kept here until loaded.
            pendingTargets.add(target)
        }
    }

    /**
     * Runs only when a toolbar was found. The avatar load is only started here and finishes later
     * in ProfileImageTarget; searchEditText must be bound, as the touch listener uses !!.
     */
    fun setupToolbar() {
        toolbar?.let {
            loadToolbarAvatar(it)
            setSupportActionBar(toolbar)
            toolbar?.setBackgroundColor(AppSettings.getBrandColorValue())
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeButtonEnabled(true)
            unlockDrawer()
            searchEditText!!.setOnTouchListener(SearchTouchListener(this, 2))
        }
    }

    /**
     * The button is shown only in a Home_BaseActivity subclass, when fragmentSet is true and the
     * assistant is enabled; every other case hides it. Its content description is copied from its
     * text.
     */
    fun updateVaVisibility(fragmentSet: Boolean) {
        var canShowVaButton = false

        if (this is Home_BaseActivity && fragmentSet) {
            if (AppPrefs.isVirtualAssistantEnabled()) {
                canShowVaButton = true
                vaFloatingButton!!.visibility = View.VISIBLE
                vaFloatingButton!!.contentDescription = vaFloatingButton!!.text.toString()
            }
        }
        if (!canShowVaButton) {
            vaFloatingButton!!.visibility = View.GONE
        }
    }

    fun showSnackbarIfNeeded() {
        AppSettings.getInstance()
        // Any positive alert count shows the bar. onPause hides it again.
        if (AppSettings.getAlertCount() > 0) {
            AppUtils.showView(snackbarText)
            snackbarText!!.visibility = View.VISIBLE
            // Tapping the bar goes to NavigationClickListener case 0.
            snackbarText!!.setOnClickListener(
                NavigationClickListener(this, 0),
            )
        } else {
            hideSnackbar()
        }
    }

    /**
     * Finds the award toast views on each call and leaves the display to ViewUtils.showAwardToast,
     * passing the success flag and a name that may be null.
     */
    fun showAwardToast(awardName: String?, success: Boolean) {
        val snackbarLayout = findViewById<ConstraintLayout>(R.id.awardToast)
        val message = snackbarLayout.findViewById<TextView>(R.id.tvToastMsg)
        val icon = snackbarLayout.findViewById<ImageView>(R.id.tickImage)
        ViewUtils.showAwardToast(success, this, snackbarLayout, icon, message, awardName)
    }

    /**
     * Closes the left (START) drawer at once, with no animation.
     */
    final override fun closeDrawer() {
        drawerLayout!!.closeDrawer(GravityCompat.START, false)
    }

    /**
     * Drawer actions are matched by their localized labels, the same strings populateDrawerItems
     * used to build them; a name matching none of them does nothing.
     */
    final override fun itemClicked(name: String) {
        when (name) {
            getString(R.string.navigation_appshare) -> {
                drawerLayout!!.closeDrawer(GravityCompat.START, false)
                val intent = Intent(this@NavigationDrawerActivity, AppPromotionActivity::class.java)
                startActivity(intent)
            }
            getString(R.string.settings) -> {
                drawerLayout!!.closeDrawer(GravityCompat.START, false)
                val intent = Intent(this@NavigationDrawerActivity, SettingsActivity::class.java)
                startActivity(intent)
            }
            getString(R.string.navigation_privacy_policy) -> {
                // openPrivacyPolicy returns false when it cannot open the page, and a toast then
                // says no supported app is available.
                if (!openPrivacyPolicy()) {
                    ToastHelper.showToast(
                        this@NavigationDrawerActivity,
                        resources.getString(R.string.no_supported_app_available_toast),
                    )
                }
            }
            getString(R.string.navigation_help_feedback) -> {
                val intent = Intent(this@NavigationDrawerActivity, HelpFeedbackActivity::class.java)
                // 1312 is checked again in onActivityResult.
                startActivityForResult(intent, 1312)
            }
            getString(R.string.navigation_logout) -> {
                // Logout only asks for confirmation here; the positive button hands over to
                // LogoutClickListener and the negative button to DialogDismissListener.
                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.navigation_logout))
                builder.setMessage(resources.getString(R.string.logout_action_title))
                builder.setPositiveButton(
                    "" + resources.getString(R.string.event_action_rsvp_yes),
                    LogoutClickListener(this),
                )
                builder.setNegativeButton(
                    "" + resources.getString(R.string.event_action_rsvp_no),
                    DialogDismissListener(9, 0),
                )
                val alertDialog = builder.create()
                alertDialog.show()
                // Button colours are set after show(), because AlertDialog creates its buttons
                // only when shown and getButton returns null before that.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getColor(R.color.warning3))
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(getColor(R.color.bluecolor))
            }
        }
    }

    /**
     * Opens the user's own profile screen, then closes the left drawer without animation.
     */
    final override fun profileItemClicked() {
        val profileIntent = Intent(this@NavigationDrawerActivity, DetailActivity_All::class.java)
        profileIntent.putExtra("contentType", "SelfProfile")
        startActivity(profileIntent)
        drawerLayout!!.closeDrawer(GravityCompat.START, false)
    }

    /**
     * Always starts Home_BaseActivity with the chosen position, even from another subclass, and
     * tells it whether the caller is a SiteDetailBase_Activity.
     */
    final override fun selectItem(position: Int) {
        val intent = Intent(this@NavigationDrawerActivity, Home_BaseActivity::class.java)
        intent.putExtra("Openitempos", position)
        intent.putExtra("IS_FROM_SITE_DETAIL", this is SiteDetailBase_Activity)
        startActivity(intent)
    }

    final override fun sharePoint(isConnect: Boolean) {
        // Not connected: the connect flow runs at once through AppBus with SharePointAction case
        // 1. Connected: a confirmation dialog opens first.
        if (!isConnect) {
            AppBus.connectSharePoint(this, SharePointAction(this, 1))
        } else {
            // One SharePointAction (case 0) serves both buttons; DialogActionListener passes 0 for
            // the disconnect button and 1 for cancel.
            val dialogClickListener =
                SharePointAction(this, 0)
            val builder = AlertDialog.Builder(this)
            builder.setTitle(
                resources.getString(R.string.sharepoint_disconnect_popup_title))
            builder.setMessage(resources.getString(R.string.sharepoint_disconnect_popup_message))
            builder.setPositiveButton(
                resources.getString(R.string.sharepoint_disconnect_popup_button),
                DialogActionListener(
                    dialogClickListener,
                    0,
                ),
            )
            builder.setNegativeButton(
                resources.getString(R.string.common_cancel),
                DialogActionListener(
                    dialogClickListener,
                    1,
                ),
            )
            val alertDialog = builder.create()
            alertDialog.show()
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getColor(R.color.warning3))
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getColor(R.color.bluecolor))
        }
    }

    /**
     * Without a gravity argument the lock applies to every drawer of the layout, so both drawers
     * stay closed and cannot be swiped open.
     */
    final override fun lockDrawer() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Only request 1312 from the help and feedback screen is handled here, showing a success
     * message on RESULT_OK; super is called for every request.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == 1312) {
            if (resultCode == RESULT_OK) {
                ToastHelper.showMessage(
                    R.string.help_feedback_sucess_message,
                    this@NavigationDrawerActivity,
                    false,
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the right drawer first when it is open; otherwise normal back handling runs,
     * which pops the back-stack entries that showFragment adds.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.END)) {
            closeRightDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Assistant button click: opens the assistant screen when the network is available, otherwise
     * reports a connection error.
     */
    override fun onClick(view: View?) {
        if (AppUtils.isNetworkAvailable()) {
            startActivity(Intent(this, VirtualAssistantActivity::class.java))
        } else {
            showNetworkFailError(Throwable("ERROR_INTERNETCONNECTION"))
        }
    }

    /**
     * Order matters: sizes come first for the toolbar icon, views are bound before
     * setupBottomNavigation, setupToolbar, populateDrawerItems and setupGleanUrl use them, and the
     * drawer list gets its adapter before the first populateDrawerItems call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sf_activity_simpplr_base_navigation_menu_)
        profileSize = resources.getDimension(R.dimen.profile_bitmap).toInt()
        hamburgerSize = resources.getDimension(R.dimen.hamburger_bitmap).toInt()
        textViewOfflineText = findViewById(R.id.textViewOfflineText)
        drawerLayout = findViewById(R.id.drawer_layout)
        fragmentContainer = findViewById(R.id.fragment_container)
        snackbarText = findViewById(R.id.snackbarTextView)
        vaFloatingButton = findViewById(R.id.floatingBtnVa)
        searchLayout = findViewById(R.id.searchLayout)
        toolbar = findViewById(R.id.toolbar)
        headerText = findViewById(R.id.textviewHeader)
        rightDrawer = findViewById(R.id.rightDrawerPeople)
        closeDrawerButton =
            findViewById(R.id.closeDrawer)
        filterTitleText =
            findViewById(R.id.titlefilter)
        filterErrorText =
            findViewById(R.id.errorFilterTextView)
        filtersRecyclerView =
            findViewById(R.id.filtersDataRecyclerview)
        filterSearchEdit =
            findViewById(R.id.searchFilter)
        // Tints the filter field's start drawable black_90 with SRC_IN.
        filterSearchEdit!!.compoundDrawablesRelative[0].colorFilter =
            PorterDuffColorFilter(getColor(R.color.black_90), PorterDuff.Mode.SRC_IN)
        clearFilterButton =
            findViewById(R.id.clearFilterSearch)
        filterLoadingLayout =
            findViewById(R.id.filterLoadingLayout)
        filterCancelText =
            findViewById(R.id.filterCancelTextView)
        val progressBarFilter: ProgressBar =
            findViewById(R.id.progressBarFilter)
        skeletonLayout = findViewById(R.id.skeletonLayout)
        searchEditText =
            findViewById(R.id.searchEditTextPeopleTab)
        cancelButton =
            findViewById(R.id.cancelBtn)
        filterProgressBar =
            findViewById(R.id.progressFilterLoading)
        filterCancelText!!.setTextColor(
            CommonUtils.getPrimaryColor(),
        )
        bottomNavigation = findViewById(R.id.bottomNavigationView)
        searchView = findViewById(R.id.searchView)
        newsletterOption =
            findViewById(R.id.newsletterOption)
        rewardStoreOption =
            findViewById(R.id.rewardStoreOption)
        surveyAlert = findViewById(R.id.surveyAlert)

        // The survey helper is built only after surveyAlert is bound, since it receives that view.
        ensureSurveyHelper()
        setupBottomNavigation()
        setupToolbar()
        drawerList = findViewById(R.id.list_view_drawer)
        // The adapter gets the same Picasso instance the activity shuts down in onDestroy.
        if (drawerAdapter == null) {
            drawerAdapter = NavigationDrawerAdapter(drawerLayout, picasso, this@NavigationDrawerActivity)
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        drawerList!!.layoutManager = layoutManager
        // Item animations are turned off, so whole-list updates from submitList and
        // notifyDataSetChanged show no animation.
        drawerList!!.itemAnimator = null
        drawerList!!.adapter = drawerAdapter
        // Each bus subscription is added to disposables so onDestroy can end them together; the
        // second argument picks which handling the consumer applies.
        val disposable =
            (ProfileUpdateBus.getInstance().subject as PublishSubject<Any>).subscribe(
                DrawerEventConsumer(this, 1),
            )
        disposables.add(disposable)
        disposables.add(
            (RefreshEventBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(
                    BusEventConsumer(this, 3),
                ),
        )
        disposables.add(
            (UpdateEventBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(
                    BusEventConsumer(this, 4),
                ),
        )
        disposables.add(
            (StateEventBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(
                    BusEventConsumer(this, 5),
                ),
        )
        disposables.add(
            AppBus
                .refresh()
                .subject
                .subscribe(
                    BusEventConsumer(this, 6),
                ),
        )
        disposables.add(
            AppBus
                .appEvents()
                .subject
                .subscribe(
                    BusEventConsumer(this, 7),
                ),
        )
        disposables.add(
            BalloonBus
                .getInstance()
                .subject
                .subscribe(
                    BusEventConsumer(this, 8),
                ),
        )
        if (AppUtils.isNetworkAvailable()) {
            vaEnabled = true
        }
        disposables.add(
            (StatusEventBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(
                    BusEventConsumer(this, 0),
                ),
        )
        val metrics = resources.displayMetrics

        // The drawer list's layout params are DrawerLayout.LayoutParams, and only their width is
        // changed here.
        val drawerParams: ViewGroup.MarginLayoutParams = drawerList!!.layoutParams as DrawerLayout.LayoutParams
        val display: Display = windowManager.defaultDisplay
        // Orientation comes from the display size: a width smaller than the height counts as
        // portrait, any other case, equal sizes included, as landscape.
        val screenOrientation = if (display.width < display.height) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
        // The drawer leaves a 50dp strip of the screen uncovered on phones.
        if (AppUtils.isTablet()) {
            drawerParams.width =
                resources.getDimension(R.dimen.drawer_layout_width).toInt()
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the width is based on heightPixels, the shorter side. Example: where
            // 50dp is 150px, a 2340x1080 landscape screen gives a 930px drawer, the same as in
            // portrait.
            drawerParams.width = (metrics.heightPixels - AppUtils.dpToPxFloat(50f)).toInt()
        } else {
            drawerParams.width = (metrics.widthPixels - AppUtils.dpToPxFloat(50f)).toInt()
        }
        drawerList!!.layoutParams = drawerParams
        // The first build passes false for openRestricted; every later rebuild shown here passes
        // true.
        populateDrawerItems(AppSettings.isEventOn(), AppSettings.isFeedOn(), AppSettings.isEmployeeAdvocacyEnabled(), false)
        drawerLayout?.addDrawerListener(DrawerStateListener(this@NavigationDrawerActivity))

        // The toggle is synced, the left drawer closed, and the toolbar navigation click routed to
        // NavigationClickListener case 1 before the toggle is registered as a drawer listener.
        drawerToggle = HomeDrawerToggle(this@NavigationDrawerActivity, this, drawerLayout, 0)
        drawerToggle!!.syncState()
        drawerLayout!!.closeDrawer(GravityCompat.START, true)
        drawerToggle!!.toolbarNavigationClickListener =
            NavigationClickListener(
                this@NavigationDrawerActivity,
                1,
            )
        drawerLayout!!.addDrawerListener(drawerToggle!!)
        // The right people-filter drawer starts locked closed; unlockDrawer later unlocks every
        // drawer, this one included.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer!!)
        vaFloatingButton!!.setBackgroundColor(SharedStateHelper.getBrandColorRgb())
        var vaName = AppPrefs.prefs.getString("virtual_assistant_name", "")
        // An empty or missing assistant name falls back to the default name in the button title.
        if (!AppUtils.isNotEmpty(vaName)) vaName = getString(R.string.default_va_name)
        vaFloatingButton!!.text = getString(R.string.va_floating_button_title, vaName)
        vaFloatingButton!!.setClickListener(this)
        loadVaIcon()
        AppUtils.preloadDrawable(2131231048, this@NavigationDrawerActivity)
        // This is the only subscription here that passes an error consumer.
        val surveySubscription =
            (SurveyBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(BusEventConsumer(this, 2), BusErrorLogger(5))
        disposables.add(surveySubscription)
        // Called with false, so the alert shows unless a survey or reply screen is the topmost
        // visible fragment.
        updateSurveyAlert(false)

        findViewById<View>(R.id.filter).setOnClickListener(DrawerClickListener(this, 0))
        findViewById<View>(R.id.sort).setOnClickListener(DrawerClickListener(this, 1))

        findViewById<View>(R.id.search).setOnClickListener(DrawerClickListener(this, 2))

        findViewById<View>(R.id.rewardStoreOption).setOnClickListener(
            DrawerClickListener(
                this,
                4,
            ),
        )
        findViewById<View>(R.id.rewardPoints).setOnClickListener(
            DrawerClickListener(
                this,
                5,
            ),
        )
        // Runs after searchEditText is bound, as updateSearchHint needs it.
        setupGleanUrl()

        if (recognitionHelper == null) {
            recognitionHelper = RecognitionHelper()
        }
        recognitionHelper!!.refresh()

        disposables.add(
            (RecognitionBus.getInstance().subject as PublishSubject<Any>)
                .subscribe(
                    DrawerEventConsumer(this, 0),
                ),
        )
        disposables.add(
            BadgeBus.getInstance().subject
                .subscribe(
                    BusEventConsumer(this, 1),
                ),
        )
        // Only Home_BaseActivity and SearchDetailBase_Activity subclasses keep the bottom bar
        // here; updateNavigationSelection can still show it again for the fragment types it makes
        // it visible for.
        if (this is Home_BaseActivity || this is SearchDetailBase_Activity) {
        } else {
            bottomNavigation!!.visibility = View.GONE
        }

        // Only the Home_BaseActivity subclass starts with the drawers unlocked; every other
        // subclass starts with them locked.
        if (this is Home_BaseActivity) {
            unlockDrawer()
        } else {
            lockDrawer()
        }

        // A screen shown over another closes (cancelled, or popped off the back stack): the bar and
        // the checked tab follow the screen shown again, as when it first opened.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Fires when a fragment's view is destroyed; false limits this to fragments of this
            // manager, not nested child fragments, and a visible fragment that is not a
            // BaseCommonFragment is ignored.
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                (getVisibleFragment() as? BaseCommonFragment)?.let { updateNavigationSelection(it) }
            }
        }, false)

        // The view model comes from viewModelFactory; its status and error LiveData are observed
        // with this activity as lifecycle owner, so observers stop with the activity.
        fileServiceViewModel = ViewModelProvider(this, viewModelFactory).get(FileServiceViewModel::class.java)
        fileServiceViewModel!!.statusLiveData.observe(
            this,
            FileServiceObserver(this, 0),
        )

        fileServiceViewModel!!.errorLiveData.observe(
            this,
            FileServiceObserver(this, 1),
        )
    }

    override fun onDestroy() {
        if (drawerToggle != null) {
            // The toggle's click listener holds this activity, so it is cleared before the toggle
            // is released.
            drawerToggle!!.toolbarNavigationClickListener = null
            drawerToggle = null
        }
        // Ends every bus subscription made in onCreate; no events reach this activity after this
        // point.
        disposables.dispose()
        surveyAlertHelper?.let { surveyAlertHelper = null }
        // Stops this activity's own Picasso instance, which the drawer adapter also uses.
        picasso.shutdown()
        AppSettings.getInstance()
        // Runs before super.onDestroy, so the running status is updated while the activity is
        // still finishing.
        AppSettings.setAppRunningStatus(2)
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home/up button opens the left drawer after hiding the keyboard of the people
            // filter field; other ids go to the superclass.
            android.R.id.home -> {
                AppUtils.hideKeyboard(filterSearchEdit)
                drawerLayout!!.openDrawer(GravityCompat.START)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The alert bar is hidden whenever the activity leaves the foreground, and onResume checks the
     * alert count again.
     */
    override fun onPause() {
        hideSnackbar()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        showSnackbarIfNeeded()
    }

    /**
     * Unlocks every drawer of the layout, including the right drawer that onCreate locked on its
     * own.
     */
    final override fun unlockDrawer() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }
}
