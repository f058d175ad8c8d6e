/*
 * Compose UI for the notification settings. The two item classes take the compiled shape of lazy
 * item content, a Function3 of scope, composer and changed mask, and draw through composer.bridge.
 * NotificationSettingsScreen stacks a top bar over a LazyColumn: AlertDistributionContent supplies
 * the bar's actions, and NotificationListContent fills the list from the view model's
 * notifications and saved lists. A tap on a row reaches the view model through updateSetting.
 */
package com.oblalin.aurora.profile.ui.screens.notification

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import com.simpplr.backyard.R
import settings.NotificationSetting
import uikit.bridge

/** A setting's row: its title and a switch that changes it in the view model. */
@Suppress("UNUSED_PARAMETER")
class NotificationSettingItem(
    val setting: NotificationSetting, val saved: SnapshotStateList<NotificationSetting>,
    val viewModel: ProfileNotificationViewModel, val index: Int, val variant: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.bridge {
        // The whole row is toggleable, so a tap anywhere sends the flipped value with this row's
        // index. updateSetting writes notifications.value at that index, so index must match the
        // setting's position there.
        Row(Modifier.fillMaxWidth().toggleable(setting.enabled) { viewModel.updateSetting(index, it) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // A weight of 1 gives the title the leftover width, which keeps the switch at the
            // row's end.
            Text(setting.title, Modifier.weight(1f))
            // With a null onCheckedChange the switch only displays the value; changes come from
            // the row's toggleable.
            Switch(setting.enabled, null)
        }
    }
}

/** The list's header. */
@Suppress("UNUSED_PARAMETER")
class NotificationHeaderItem(val viewModel: ProfileNotificationViewModel, val variant: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.bridge {
        Text(stringResource(R.string.notification_settings_header), Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
    }
}

/** The settings screen: the notification settings, with the save action in the top bar. */
@Composable
fun NotificationSettingsScreen(viewModel: ProfileNotificationViewModel, activity: Activity) = Column {
    TopAppBar({ Text(stringResource(R.string.settings)) }, actions = {
        AlertDistributionContent(viewModel, 0, "settings", activity).invoke(null, currentComposer, 0)
    })
    LazyColumn { NotificationListContent(viewModel, viewModel.notifications, viewModel.saved).invoke(this) }
}
