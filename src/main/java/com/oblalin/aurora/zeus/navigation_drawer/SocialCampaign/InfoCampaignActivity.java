/*
 * Shows a read-only summary of one social campaign that arrives as JSON under the "sharedData"
 * extra: a header title, an audience label, the author name and a formatted creation date.
 * onCreate parses the model, binds and fills the views, wires the back and soft-message close
 * buttons, then subscribes to the status and action event buses. onDestroy disposes both
 * subscriptions before calling super. The offline and online methods toggle a connection banner
 * and record network availability in SharedStateHelper. updateSnackbarVisibility shows the alert
 * snackbar only while the stored alert count is positive.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tasks.DelayedOnlineRunnable;

import com.google.gson.Gson;
import com.simpplr.backyard.R;
import com.oblalin.aurora.commons.utils.SoftMessageHelper;
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.BusErrorLogger;
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity;
import com.oblalin.aurora.zeus.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import app.prefs.SharedStateHelper;

import bus.ActionEventBus;
import bus.StatusEventBus;

public class InfoCampaignActivity extends BaseHomeActivity {

    /**
     * Parsed once in onCreate; every view fill reads from it, so it must be non-null before the
     * first fill.
     */
    public SocialCampaignModel campaign;
    public TextView offlineText;
    public TextView snackbarText;
    public TextView headerText;

    public TextView audienceText;
    public TextView dateText;
    public TextView authorText;


    /**
     * Set to true in onCreate when AppUtils.isTablet says so; otherwise it keeps its false
     * default.
     */
    public boolean isTabletMode = false;
    /**
     * Holds the status-bus subscription and is disposed in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Action-bus subscription, kept apart from the composite and disposed separately in onDestroy.
     */
    public Disposable eventSubscription;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_info);
        // The launching intent must carry extras with a JSON string under "sharedData"; Gson
        // returns null for a null string, and the later campaign calls would then throw.
        campaign = new Gson().fromJson(getIntent().getExtras().getString("sharedData"), SocialCampaignModel.class);
        headerText = findViewById(R.id.textviewHeader);
        // Selecting the header lets a marquee ellipsize, if the layout sets one, scroll a long
        // title.
        headerText.setSelected(true);
        snackbarText = findViewById(R.id.snackbarTextView);
        audienceText = findViewById(R.id.info_audience);
        dateText = findViewById(R.id.info_publishdate);
        authorText = findViewById(R.id.info_author);

        // Without a preview, or when AppUtils.isNotEmpty rejects its title, the header is cleared
        // to an empty string.
        if(campaign.getUrlPreview()!=null && AppUtils.isNotEmpty(campaign.getUrlPreview().getTitle())) {
            headerText.setText(campaign.getUrlPreview().getTitle());
        }
        else {
            headerText.setText("");
        }
        // Case-insensitive mapping: "everyone", "all" and "segment" all show the
        // whole-organisation label, "site" shows the site-members string with an empty argument,
        // and "audience" shows the display name only when both audience and name are non-null. Any
        // other value leaves the layout text. getRecipient must be non-null or equalsIgnoreCase
        // throws.
        if(campaign.getRecipient().equalsIgnoreCase("everyone") || campaign.getRecipient().equalsIgnoreCase("all") || campaign.getRecipient().equalsIgnoreCase("segment")){
            audienceText.setText(getString(R.string.social_camapign_audience_all_organisation));
        }
        else if(campaign.getRecipient().equalsIgnoreCase("site")){
            audienceText.setText(getString(R.string.alert_site_members, ""));
        }
        else if(campaign.getRecipient().equalsIgnoreCase("audience") && campaign.getAudience()!=null && campaign.getAudience().getDisplayName()!=null){
            audienceText.setText(campaign.getAudience().getDisplayName());
        }

        // When the author or its name is null, the author view keeps its layout text.
        if(campaign.getAuthor()!=null && campaign.getAuthor().getName()!=null){
            authorText.setText(campaign.getAuthor().getName());
        }

        // A createdAt that AppUtils.formatDate cannot handle is caught and printed, so the date
        // view keeps its layout text and onCreate carries on.
        try {
            dateText.setText(AppUtils.formatDate(campaign.getCreatedAt()));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        offlineText = findViewById(R.id.textViewOfflineText);
        // These fields are not declared in this class; they are filled here so the close button
        // can be bound to the soft-message layout.
        softMessageLayoutCommon = findViewById(R.id.softMessageLayout);

        closeButtonAppRestrictionCommon = findViewById(R.id.closeButtonAppRestriction);
        SoftMessageHelper.bindCloseButton(closeButtonAppRestrictionCommon, softMessageLayoutCommon);


        Button back = findViewById(R.id.back_arrow);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(SharedStateHelper.getBrandColorRgb());

        // The same listener class later handles snackbar clicks with selector 1.
        back.setOnClickListener(new CampaignClickListener(this, 0));


        if (AppUtils.isTablet()) {
            isTabletMode = true;
        }

        // This subscription (network status) is held in the composite and the action bus one in its
        // own field. Both are disposed in onDestroy so neither subject keeps delivering events to a
        // destroyed activity.
        disposables.add(((PublishSubject) StatusEventBus.getInstance().subject).subscribe(new CampaignEventListener(this, 0)));

        // Errors from the action bus go to BusErrorLogger.
        eventSubscription = ((PublishSubject) ActionEventBus.getInstance().subject).subscribe(new CampaignEventListener(this, 1), new BusErrorLogger(16));

        // Sets the snackbar's initial state once the subscriptions are in place.
        updateSnackbarVisibility();

    }

    /**
     * A count above zero shows the snackbar through AppUtils.showView and attaches a fresh click
     * listener on each call; zero or less hides it with GONE.
     */
    public final void updateSnackbarVisibility() {
        if (SharedStateHelper.getInstance().getAlertCount() > 0) {
            AppUtils.showView(snackbarText);
            snackbarText.setOnClickListener(new CampaignClickListener(this, 1));
        } else {
            snackbarText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (eventSubscription != null) {
            eventSubscription.dispose();
        }


        super.onDestroy();
    }

    @Override
    public final void showOfflineMode(){
        // The unavailable flag is stored before the banner is shown.
        SharedStateHelper.getInstance().setNetworkAvailable(false);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.alert_background));
        offlineText.setText(getResources().getString(R.string.common_offline));
        offlineText.setTextColor(getColor(R.color.white_90));
    }

    @Override
    public final void showOnlineMode(){
        SharedStateHelper.getInstance().setNetworkAvailable(true);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.warning1));
        offlineText.setTextColor(getColor(R.color.stickwhite));
        offlineText.setText(getResources().getString(R.string.common_connected));
        // Posts DelayedOnlineRunnable after 2 * 1000 = 2000 ms; until something hides it, such as
        // hideOfflinemode, the connected banner stays visible.
        new Handler().postDelayed(new DelayedOnlineRunnable(this, 6), 2 * 1000);
    }

    @Override
    public final void hideOfflinemode(){
        // Only hides the banner; the stored network flag is unchanged.
        offlineText.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
