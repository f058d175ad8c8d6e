/*
 * Edits the share text for a campaign, which arrives under the "descriptiontext" extra, with an
 * optional Twitter mode taken from "isTwitterSelected". onCreate reads the extras with defaults,
 * puts the text in the editor with the cursor at the end, routes the back arrow, back area and
 * save clicks to ShareClickListener with selectors 0, 1 and 2, and subscribes to the status bus.
 * In Twitter mode a remaining-character counter is shown, CharCountWatcher updates it, and input
 * is capped at maxLength; otherwise the counter is hidden. onDestroy disposes the subscription,
 * and the offline and online methods toggle a connection banner.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tasks.DelayedOnlineRunnable;

import com.simpplr.backyard.R;
import com.oblalin.aurora.commons.utils.SoftMessageHelper;
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.BaseHomeActivity;
import com.oblalin.aurora.zeus.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import app.prefs.SharedStateHelper;

import bus.StatusEventBus;

public class ShareCampaignEditTextActivity extends BaseHomeActivity {
    public EditText descriptionEdit;
    /**
     * Falls back to an empty string when the extras or the key are absent.
     */
    public String description;

    public TextView charCountText;
    public boolean isTabletMode = false;

    public TextView offlineText;
    public final CompositeDisposable disposables = new CompositeDisposable();
    // Character limit applied when Twitter is selected
    public final int maxLength = 258;
    /**
     * Chooses the Twitter path in onCreate: counter, watcher and length filter.
     */
    public boolean isTwitterSelected = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_text_edit);
        Bundle extras = getIntent().getExtras();
        // Both keys are checked separately, so a missing key falls back to its own default without
        // affecting the other.
        if (extras != null && extras.containsKey("descriptiontext")) {
            description = extras.getString("descriptiontext");
        } else {
            description = "";
        }

        if (extras != null && extras.containsKey("isTwitterSelected")) {
            isTwitterSelected = extras.getBoolean("isTwitterSelected");
        } else {
            isTwitterSelected = false;
        }

        

        if (AppUtils.isTablet()) {
            // Tablet padding is applied to the top_padding_tablet view before the rest of the
            // layout is bound.
            AppUtils.applyTabletPadding(this, findViewById(R.id.top_padding_tablet));
        }
        TextView headerText = findViewById(R.id.textviewHeader);
        headerText.setSelected(true);
        descriptionEdit = findViewById(R.id.editText_campaign_description);
        descriptionEdit.setText(description);
        descriptionEdit.requestFocus();
        // Puts the cursor after the last character; a 12-character text places it at index 12.
        descriptionEdit.setSelection(description.length());

        charCountText = findViewById(R.id.charactor_count);

        TextView save = findViewById(R.id.textViewCampaignTextSave);
        offlineText = findViewById(R.id.textViewOfflineText);
        softMessageLayoutCommon = findViewById(R.id.softMessageLayout);

        closeButtonAppRestrictionCommon = findViewById(R.id.closeButtonAppRestriction);
        SoftMessageHelper.bindCloseButton(closeButtonAppRestrictionCommon, softMessageLayoutCommon);


        Button back = findViewById(R.id.back_arrow);
        // The arrow and its surrounding layout are separate back targets, with selectors 0 and 1.
        RelativeLayout backButton = findViewById(R.id.backbutton_action);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(SharedStateHelper.getBrandColorRgb());

        back.setOnClickListener(new ShareClickListener(this, 0));
        backButton.setOnClickListener(new ShareClickListener(this, 1));

        save.setOnClickListener(new ShareClickListener(this, 2));


        if (AppUtils.isTablet()) {
            isTabletMode = true;
        }

        // Disposed in onDestroy so the status bus stops calling this activity once it is gone.
        disposables.add(((PublishSubject) StatusEventBus.getInstance().subject).subscribe(new CampaignShareConsumer(this, 22)));
        if (isTwitterSelected) {
            charCountText.setVisibility(View.VISIBLE);
            // The watcher is added and the filter set after setText, so they apply to later edits,
            // not to the text already placed.
            descriptionEdit.addTextChangedListener(new CharCountWatcher(this, 22));
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            descriptionEdit.setFilters(filters);
            // Initial count is maxLength minus the current length, turned into a string; a
            // 40-character description gives 258 - 40 = 218.
            charCountText.setText(getString(R.string.social_camapign_edit_campaign_message_count, maxLength - descriptionEdit.getText().toString().length() + ""));
        } else {
            // Without Twitter the counter is hidden and no watcher or filter is attached.
            charCountText.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onDestroy() {
        // Disposing before super.onDestroy ends the subscription while the views still exist.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void showOfflineMode() {
        // The unavailable flag is stored before the banner changes.
        SharedStateHelper.getInstance().setNetworkAvailable(false);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.alert_background));
        offlineText.setTextColor(getColor(R.color.white_90));
        offlineText.setText(getResources().getString(R.string.common_offline));
    }

    @Override
    public final void showOnlineMode() {
        SharedStateHelper.getInstance().setNetworkAvailable(true);
        offlineText.setVisibility(View.VISIBLE);
        offlineText.setBackgroundColor(getColor(R.color.warning1));
        offlineText.setTextColor(getColor(R.color.stickwhite));
        offlineText.setText(getResources().getString(R.string.common_connected));
        // The connected banner stays visible until the runnable posted here runs 2000 ms later or
        // hideOfflinemode is called.
        new Handler().postDelayed(new DelayedOnlineRunnable(this, 8), 2 * 1000);
    }

    @Override
    public final void hideOfflinemode() {
        // Hides the banner without changing the stored network flag.
        offlineText.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
