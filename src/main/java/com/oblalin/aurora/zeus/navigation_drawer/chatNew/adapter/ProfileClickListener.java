/*
 * Opens a chat user's profile from a ChatMessageAdapter row. On click it calls
 * adapter.onUserClicked, then starts DetailActivity_All through adapter.context. If the user's
 * external id matches SharedStateHelper.getPeopleId, ignoring case, the self profile opens.
 * Otherwise the other user's profile opens only when AppUtils.isNotEmpty accepts the external id.
 * Case 0 and the default branch run the same steps, and neither adds a conversationType extra or
 * calls a click handler.
 */
package com.oblalin.aurora.zeus.navigation_drawer.chatNew.adapter;

import android.content.Intent;
import android.view.View;

import com.oblalin.aurora.commons.model.chat.ChatMessageRecord;
import com.oblalin.aurora.commons.model.chat.User;
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DetailActivity_All;

import kotlin.text.StringsKt;

import app.prefs.SharedStateHelper;
import com.oblalin.aurora.zeus.utils.AppUtils;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 takes the default branch, which matches case 0.
     */
    public final int type;
    public final ChatMessageAdapter adapter;
    /**
     * The clicked message; its user decides which profile opens.
     */
    public final ChatMessageRecord item;

    public ProfileClickListener(ChatMessageAdapter adapter, ChatMessageRecord item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View it) {
        switch (type) {
            case 0:
                // onUserClicked runs before the id check, whether or not an activity is started.
                adapter.onUserClicked();
                // The Kotlin equals used here is null-safe: a null external id matches a null
                // getPeopleId, which opens the self profile.
                if (StringsKt.equals(item.getUser() != null ? item.getUser().getExternalUserId() : null, SharedStateHelper.getPeopleId(), true)) {
                    User user = item.getUser();
                    // Self profile extras: contentType "SelfProfile", user_status_id (null without
                    // a user) and isNavigateFromChat true.
                    adapter.context.startActivity(new Intent(adapter.context, DetailActivity_All.class)
                            .putExtra("contentType", "SelfProfile")
                            .putExtra("user_status_id", user != null ? user.getId() : null)
                            .putExtra("isNavigateFromChat", true));
                } else {
                    User user = item.getUser();
                    // Another user's profile opens only when AppUtils.isNotEmpty returns true for the external
                    // id. Otherwise the click ends after onUserClicked.
                    if (AppUtils.isNotEmpty(user != null ? user.getExternalUserId() : null)) {
                        // Passes the other user's external id as peopleId and the stored
                        // getPeopleIdValue as sfUserId, with contentType "OtherProfile".
                        adapter.context.startActivity(new Intent(adapter.context, DetailActivity_All.class)
                                .putExtra("peopleId", user != null ? user.getExternalUserId() : null)
                                .putExtra("sfUserId", SharedStateHelper.getPeopleIdValue())
                                .putExtra("contentType", "OtherProfile")
                                .putExtra("user_status_id", user != null ? user.getId() : null)
                                .putExtra("isNavigateFromChat", true));
                    }
                }
                return;
            default:
                // Repeats case 0 step for step.
                adapter.onUserClicked();
                if (StringsKt.equals(item.getUser() != null ? item.getUser().getExternalUserId() : null, SharedStateHelper.getPeopleId(), true)) {
                    User user = item.getUser();
                    // Same self-profile extras as case 0.
                    adapter.context.startActivity(new Intent(adapter.context, DetailActivity_All.class)
                            .putExtra("contentType", "SelfProfile")
                            .putExtra("user_status_id", user != null ? user.getId() : null)
                            .putExtra("isNavigateFromChat", true));
                } else {
                    User user = item.getUser();
                    if (AppUtils.isNotEmpty(user != null ? user.getExternalUserId() : null)) {
                        // Same other-profile extras as case 0.
                        adapter.context.startActivity(new Intent(adapter.context, DetailActivity_All.class)
                                .putExtra("peopleId", user != null ? user.getExternalUserId() : null)
                                .putExtra("sfUserId", SharedStateHelper.getPeopleIdValue())
                                .putExtra("contentType", "OtherProfile")
                                .putExtra("user_status_id", user != null ? user.getId() : null)
                                .putExtra("isNavigateFromChat", true));
                    }
                }
                return;
        }
    }
}
