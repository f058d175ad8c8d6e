/*
 * Handles a click on a message sender's profile in a chat row. It reports the click to the
 * holder's clickHandler with the row position and the COMMON_CLICK key, calls
 * holder.onUserClicked, then starts DetailActivity_All through holder.context. If the sender's
 * external id matches SharedStateHelper.getPeopleId, ignoring case, the self profile opens;
 * otherwise another user's profile opens only when AppUtils.isNotEmpty accepts that id. Case 0 and
 * the default branch differ only in that the default's other-profile intent has no
 * conversationType extra.
 */
package com.oblalin.aurora.zeus.navigation_drawer.chatNew.adapter;

import android.content.Intent;
import android.view.View;

import com.oblalin.aurora.commons.model.chat.ChatMessageRecord;
import com.oblalin.aurora.commons.model.chat.User;
import com.oblalin.aurora.zeus.enums.KeyHandlers;
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.DetailActivity_All;

import kotlin.text.StringsKt;

import app.prefs.SharedStateHelper;
import com.oblalin.aurora.zeus.utils.AppUtils;

public final class ConversationProfileClickListener implements View.OnClickListener {
    /**
     * 0 selects the first branch; any other value takes the default.
     */
    public final int type;
    public final ChatItemHolder holder;
    public final ChatItemViewHolder item;
    /**
     * The row's message; its user decides between the self profile and another user's profile.
     */
    public final ChatMessageRecord message;

    public ConversationProfileClickListener(ChatItemHolder holder, ChatItemViewHolder item, ChatMessageRecord message, int type) {
        this.type = type;
        this.holder = holder;
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(View it) {
        switch (type) {
            case 0:
                // The handler is called before any navigation, with an empty string as its third
                // argument.
                holder.clickHandler.invoke(item.rowPosition(), KeyHandlers.COMMON_CLICK.toString(), "");
                holder.onUserClicked();
                // Kotlin's null-safe equals with ignoreCase; two nulls compare equal, so a message
                // without a user counts as self when getPeopleId is also null.
                if (StringsKt.equals(message.getUser() != null ? message.getUser().getExternalUserId() : null, SharedStateHelper.getPeopleId(), true)) {
                    User user = message.getUser();
                    // Self profile extras: contentType "SelfProfile", user_status_id (null when
                    // there is no user), isNavigateFromChat true and the message's
                    // conversationType.
                    holder.context.startActivity((new Intent(holder.context, DetailActivity_All.class)).putExtra("contentType", "SelfProfile").putExtra("user_status_id", user != null ? user.getId() : null).putExtra("isNavigateFromChat", true).putExtra("conversationType", message.getConversationType()));
                } else {
                    User user = message.getUser();
                    // Nothing beyond the handler and onUserClicked happens when AppUtils.isNotEmpty returns
                    // false.
                    if (AppUtils.isNotEmpty(user != null ? user.getExternalUserId() : null)) {
                        // Adds peopleId from the sender and sfUserId from
                        // SharedStateHelper.getPeopleIdValue, plus contentType "OtherProfile",
                        // user_status_id, isNavigateFromChat and conversationType.
                        holder.context.startActivity(new Intent(holder.context, DetailActivity_All.class).putExtra("peopleId", user != null ? user.getExternalUserId() : null).putExtra("sfUserId", SharedStateHelper.getPeopleIdValue()).putExtra("contentType", "OtherProfile").putExtra("user_status_id", user != null ? user.getId() : null).putExtra("isNavigateFromChat", true).putExtra("conversationType", message.getConversationType()));
                    }
                }
                return;
            default:
                // Same reporting and onUserClicked sequence as case 0.
                holder.clickHandler.invoke(item.rowPosition(), KeyHandlers.COMMON_CLICK.toString(), "");
                holder.onUserClicked();
                if (StringsKt.equals(message.getUser() != null ? message.getUser().getExternalUserId() : null, SharedStateHelper.getPeopleId(), true)) {
                    User user = message.getUser();
                    holder.context.startActivity((new Intent(holder.context, DetailActivity_All.class)).putExtra("contentType", "SelfProfile").putExtra("user_status_id", user != null ? user.getId() : null).putExtra("isNavigateFromChat", true).putExtra("conversationType", message.getConversationType()));
                } else {
                    User user = message.getUser();
                    if (AppUtils.isNotEmpty(user != null ? user.getExternalUserId() : null)) {
                        // This other-profile intent carries no conversationType extra, unlike the
                        // case 0 one.
                        holder.context.startActivity(new Intent(holder.context, DetailActivity_All.class).putExtra("peopleId", user != null ? user.getExternalUserId() : null).putExtra("sfUserId", SharedStateHelper.getPeopleIdValue()).putExtra("contentType", "OtherProfile").putExtra("user_status_id", user != null ? user.getId() : null).putExtra("isNavigateFromChat", true));
                    }
                }
                return;
        }
    }
}
