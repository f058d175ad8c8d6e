/*
 * An activity that lets the user pick where to attach a file from. It first shows a list of source
 * buttons, each shown or hidden by stored settings. setupAttachmentTabs replaces that list with a
 * two-page pager, and a back press reverses the swap whenever the header text differs from the
 * attach-files title. Files picked through the system chooser (request 240) or another screen
 * (request 233) are returned with setResult and, depending on the caller's intent flags, also
 * dispatched through AppBus.fileResults() before the activity finishes.
 */
package com.oblalin.aurora.zeus.navigation_drawer.Feed.FileAttachement;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import attachment.AttachmentListFragment;
import tasks.DelayedOnlineRunnable;
import attachment.TabClickListener;

import com.simpplr.backyard.R;
import com.oblalin.aurora.commons.callback.IAttachmentDialogCallback;
import com.oblalin.aurora.commons.utils.SoftMessageHelper;
import com.oblalin.aurora.sfcore.views.TabPagerAdapter;
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity;
import com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign.CampaignShareConsumer;
import com.oblalin.aurora.zeus.utils.firebase.Analytics.ScreenViewMapping;
import com.oblalin.aurora.zeus.utils.AppUtils;
import com.oblalin.aurora.zeus.views.CustomTabLayout;

import analytics.AnalyticsTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import app.prefs.SharedStateHelper;

import settings.SettingsManager;

import events.StateChangeEvent;
import bus.StatusEventBus;

import files.FileResultHelper;
import bus.AppBus;


/**
 * Views are looked up once in onCreate and kept in public fields so the static setupAttachmentTabs
 * and the back handler can toggle between the category list and the tab pager.
 */
public class FilesCategoryListing extends BaseHomeActivity implements IAttachmentDialogCallback {
    /**
     * Set to true in onCreate only when AppUtils.isTablet() reports a tablet, otherwise it keeps
     * its false default.
     */
    public boolean isTablet = false;
    public static final int INITIAL_TAB_INDEX = 0;
    public TextView headerText;
    public TextView offlineText;
    /**
     * Holds the status-bus subscription made in onCreate and is disposed in onDestroy, so the
     * consumer holding this activity is not called after destruction.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout filesCategoriesLayout;
    public RelativeLayout localFilesButton;
    public RelativeLayout intranetFilesButton;
    public RelativeLayout crmFilesButton;
    public RelativeLayout gDriveFilesButton;
    public LinearLayout tabsLayout;
    /**
     * Stays null until setupAttachmentTabs runs, which is why onBackPressed checks it before
     * clearing.
     */
    public TabPagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or they would all return
        // null.
        setContentView(R.layout.feed_files_categories);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppUtils.setToolbarDrawable(R.drawable.toolbar_background, this);

        tabLayout = findViewById(R.id.tab_activity);
        viewPager = findViewById(R.id.viewpager);
        offlineText = findViewById(R.id.textViewOfflineText);

        // These soft-message fields are not declared in this class; bindCloseButton wires the
        // close button to the message layout.
        softMessageLayoutCommon = findViewById(R.id.softMessageLayout);
        closeButtonAppRestrictionCommon = findViewById(R.id.closeButtonAppRestriction);
        SoftMessageHelper.bindCloseButton(closeButtonAppRestrictionCommon,softMessageLayoutCommon);

        if (AppUtils.isTablet()) {
            isTablet = true;
        }

        if(AppUtils.isTablet()){
            AppUtils.applyTabletPadding(this,findViewById(R.id.top_padding_tablet));
        }

        // The bus subject is cast to PublishSubject to subscribe, and the returned Disposable is
        // kept so onDestroy can end the subscription.
        disposables.add(((PublishSubject) StatusEventBus.getInstance().subject).subscribe(new CampaignShareConsumer(this, 17)));

        toolbar.setBackgroundColor(SharedStateHelper.getBrandColorRgb());
        tabsLayout = findViewById(R.id.tabslayout);
        filesCategoriesLayout = findViewById(R.id.filesCategories);
        RelativeLayout backButton = findViewById(R.id.backbutton_action);
        headerText = findViewById(R.id.textviewHeader);
        // onBackPressed compares the header against this same string to tell whether the category
        // list is the current view.
        headerText.setText(getResources().getString(R.string.screen_title_attach_files));

        filesCategoriesLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new TabClickListener(this, 0));

        localFilesButton = findViewById(R.id.localfiles);
        intranetFilesButton = findViewById(R.id.intranetfiles);
        crmFilesButton = findViewById(R.id.crmfiles);
        gDriveFilesButton = findViewById(R.id.gdrivefiles);

        // A missing preference key reads as false, so the Drive button is hidden unless a
        // connected account was explicitly recorded.
        if(!((SharedPreferences) SettingsManager.getInstance().preferences).getBoolean("connectedgoogleDriveAccount",false)){
            gDriveFilesButton.setVisibility(View.GONE);
        }

        // Local files are hidden only when the flag is off and the storage option equals "none"
        // ignoring case; for example flag off with option "device" still shows the button.
        if(!SharedStateHelper.isLocalFilesEnabled()){
            if(SettingsManager.getInstance().getFileStorageOption().equalsIgnoreCase("none")){
                localFilesButton.setVisibility(View.GONE);
            }
            else{
                localFilesButton.setVisibility(View.VISIBLE);
            }
        }
        else{
            localFilesButton.setVisibility(View.VISIBLE);
        }

        // As with Drive, the CRM button stays visible only when the stored flag is true.
        if(!((SharedPreferences) SettingsManager.getInstance().preferences).getBoolean("iscrmenabled",false)){
            crmFilesButton.setVisibility(View.GONE);
        }

        // Each source button gets its own listener code from 1 to 4, while the back button above
        // uses 0.
        intranetFilesButton.setOnClickListener(new TabClickListener(this, 1));
        crmFilesButton.setOnClickListener(new TabClickListener(this, 2));
        localFilesButton.setOnClickListener(new TabClickListener(this, 3));
        gDriveFilesButton.setOnClickListener(new TabClickListener(this, 4));

        AnalyticsTracker.getInstance().trackScreenView(this, ScreenViewMapping.FileAttachmentscreen.Attachment_File.toString(),null);
    }

    /**
     * Builds a new adapter on every call, replacing any earlier one, and fills it with the "all"
     * and "owned_by_me" pages for the given type, each receiving the caller's two select flags
     * from the intent.
     */
    public static void setupAttachmentTabs(FilesCategoryListing listing, String type){
        listing.filesCategoriesLayout.setVisibility(View.GONE);
        listing.tabLayout.setSelectedTabIndicatorColor(SharedStateHelper.getBrandColorRgb());
        listing.tabsLayout.setVisibility(View.VISIBLE);
        // With this behavior only the page on screen is moved to the resumed state, while
        // neighbouring pages stay started.
        TabPagerAdapter adapter = new TabPagerAdapter(listing.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        listing.pagerAdapter = adapter;
        // Fragments and titles are appended in pairs, so the title at index i labels fragment i;
        // adding one without the other would mislabel the tabs.
        adapter.fragments.add(AttachmentListFragment.newInstance("all",type,listing.getIntent().getBooleanExtra("write_question_file_select",false),listing.getIntent().getBooleanExtra("write_post_file_select",false)));
        adapter.titles.add(listing.getResources().getString(R.string.attachment_file_list_all));
        listing.pagerAdapter.fragments.add(AttachmentListFragment.newInstance("owned_by_me",type,listing.getIntent().getBooleanExtra("write_question_file_select",false),listing.getIntent().getBooleanExtra("write_post_file_select",false)));
        listing.pagerAdapter.titles.add(listing.getResources().getString(R.string.attachment_file_list_owned_by_me));

        // The adapter must be set before setupWithViewPager so the tab layout can create its tabs
        // from the adapter's titles.
        listing.viewPager.setAdapter(listing.pagerAdapter);
        listing.tabLayout.setupWithViewPager(listing.viewPager);

    }

    @Override
    public final void onBackPressed() {
        // A header other than the attach-files title means the tab view is showing, so back
        // returns to the category list instead of leaving the activity.
        if(!headerText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.screen_title_attach_files))){
            // A StateChangeEvent with changed set to true is posted on the state bus before the
            // view is switched back.
            StateChangeEvent event = new StateChangeEvent();
            event.changed = true;
            AppBus.state().post(event);
            headerText.setText(getResources().getString(R.string.screen_title_attach_files));

            filesCategoriesLayout.setVisibility(View.VISIBLE);
            tabsLayout.setVisibility(View.GONE);
            tabLayout.resetTabs();

            TabPagerAdapter adapter = pagerAdapter;
            // Clearing both lists keeps fragments and titles the same length, so the next
            // setupAttachmentTabs call starts from empty pairs.
            if(adapter != null) {
                // drop all pages and their titles
                switch (adapter.mode) {
                    case 0:
                        adapter.fragments.clear();
                        adapter.titles.clear();
                        break;
                    default:
                        adapter.fragments.clear();
                        adapter.titles.clear();
                        break;
                }
            }
        }
        else{
            // From the category list, back behaves as usual and leaves the activity.
            super.onBackPressed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 233 needs a non-null "fileresult" extra; if data is null or lacks it, nothing is
        // set and the activity stays open.
        if(requestCode == 233) {
            if(data != null && data.getStringExtra("fileresult") != null) {
                Intent resultintent = new Intent();
                resultintent.putExtra("fileresult",data.getStringExtra("fileresult"));
                // The incoming data intent is passed with result code 232, so the caller gets the
                // same extras that arrived here.
                setResult(232 , data);
                // The question flag wins when both select flags are set. The dispatch is skipped
                // when AppBus.fileResults() returns null, but the activity still finishes.
                if(getIntent().getBooleanExtra("write_question_file_select",false)){
                    if(AppBus.fileResults() != null) {
                        FileResultHelper.dispatchFileResult("ZeusFeedListing", data, AppBus.fileResults());
                    }
                }
                else if(getIntent().getBooleanExtra("write_post_file_select",false)){
                    if(AppBus.fileResults() != null) {
                        FileResultHelper.dispatchFileResult("write_post_file_select", data, AppBus.fileResults());
                    }
                }
                // finish runs after setResult so the caller receives the result set above.
                finish();
            }
        }
        else if (requestCode == 240) {
            if(data != null && data.getDataString() != null) {
                Intent resultintent = new Intent();
                resultintent.putExtra("fileresult_local", data.getDataString());
                setResult(236 , data);
                if(getIntent().getBooleanExtra("write_question_file_select",false)){
                    if(AppBus.fileResults() != null) {
                        FileResultHelper.dispatchFileResult("ZeusFeedListing", data, AppBus.fileResults());
                    }
                }
                else if(getIntent().getBooleanExtra("write_post_file_select",false)){
                    if(AppBus.fileResults() != null) {
                        FileResultHelper.dispatchFileResult("write_post_file_select", data, AppBus.fileResults());
                    }
                }
                finish();

            }
        }
    }


    @Override
    public final void onDestroy() {
        if (disposables != null) {
            // Ends the status-bus subscription before the base class tears down the activity.
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void showOfflineMode() {
        // Marks the network as unavailable in shared state and shows the banner in alert colours
        // with the offline text.
        SharedStateHelper.getInstance().setNetworkAvailable(false);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.alert_background));
        offlineText.setTextColor(getColor(R.color.white_90));
        offlineText.setText(getResources().getString(R.string.common_offline));
    }

    @Override
    public final void showOnlineMode() {
        // Marks the network as available and turns the same banner into a "connected" notice.
        SharedStateHelper.getInstance().setNetworkAvailable(true);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.warning1));
        offlineText.setTextColor(getColor(R.color.stickwhite));
        offlineText.setText(getResources().getString(R.string.common_connected));

        // The runnable is posted on the banner view and runs after 2000 ms on the UI thread.
        offlineText.postDelayed(new DelayedOnlineRunnable(this, 2), 2000L); //2 seconds
    }

    @Override
    public final void hideOfflinemode() {
        // Only hides the banner; the network flag in shared state is left as it was.
        offlineText.setVisibility(View.GONE);
    }

    @Override
    public final void onClickOfAttachmentOptionItem(int position) {

    }

    @Override
    public final void afterPermissionGrantedStartIntent(int requestcode) {
        // Only request code 13 is handled; any other code returns without starting anything.
        switch (requestcode){
            case 13:
                List<Intent> attachIntents = new ArrayList<>();
                final PackageManager packageManager = getPackageManager();
                final List<Intent> fileIntents = new ArrayList<>();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                final List<ResolveInfo> installedApps = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo  : installedApps) {
                    final Intent finalIntent = new Intent(intent);
                    // Matching uses contains rather than equals, so any package whose name
                    // includes one of these strings is left out of the list.
                    if (!resolveInfo.activityInfo.packageName.contains("com.android.contacts") &&
                            !resolveInfo.activityInfo.packageName.contains("com.google.android.apps.docs") &&
                            !resolveInfo.activityInfo.packageName.contains("com.google.android.contacts") &&
                            !resolveInfo.activityInfo.packageName.contains("com.box.android") &&
                            !resolveInfo.activityInfo.packageName.contains("com.dropbox.android") &&
                            !resolveInfo.activityInfo.packageName.contains("com.microsoft.skydrive") &&
                            !resolveInfo.activityInfo.packageName.contains("com.google.android.apps.photos")) {
                        // Each kept intent is a copy of the base intent pinned to a single
                        // activity by component and package, and asks for one file only.
                        finalIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                        finalIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        finalIntent.setPackage(resolveInfo.activityInfo.packageName);
                        fileIntents.add(finalIntent);
                    }
                }
                attachIntents.addAll(fileIntents);
                final Intent mainIntent;
                // If no apps remain after filtering, the chooser wraps an empty Intent with no
                // action or type.
                if (attachIntents.isEmpty()) {
                    mainIntent = new Intent();
                } else {
                    // The entry from getListItem becomes the chooser's main intent, and removeListItem
                    // then takes it out of the list with the same index.
                    mainIntent = (Intent) FileResultHelper.getListItem(attachIntents, 1);
                    FileResultHelper.removeListItem(attachIntents, 1);
                }
                // The chooser's result comes back to onActivityResult under request code 240.
                final Intent target = Intent.createChooser(mainIntent, getResources().getString(R.string.chooser_title_selectsource));
                // The array is sized to the list, and the entries left after the removal above are
                // offered as extra initial choices.
                target.putExtra(Intent.EXTRA_INITIAL_INTENTS, attachIntents.toArray(new Parcelable[attachIntents.size()]));
                startActivityForResult(target, 240);
        }
    }

    @Override
    public final void afterPermissionDenied(int requestcode) {

    }
}
