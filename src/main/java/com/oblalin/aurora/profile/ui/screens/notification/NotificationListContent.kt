/*
 * Fills a lazy list with one item per notification setting. Each item wraps a
 * NotificationSettingItem built from that setting, the shared saved list, the view model and the
 * item's position in the list. The variant is passed through to the row unchanged for 0 to 3, and
 * every other value becomes 4. Variant 2 first adds an unkeyed NotificationHeaderItem. The
 * settings list is read from the notifications state each time the scope is invoked.
 */
package com.oblalin.aurora.profile.ui.screens.notification

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.oblalin.aurora.profile.viewmodel.ProfileNotificationViewModel
import kotlin.jvm.functions.Function1
import settings.NotificationSetting

/**
 * LazyColumn content that adds one keyed item per notification setting;
 * [variant] selects the row layout, and variant 2 adds a leading header item.
 */
class NotificationListContent(
    notifications: MutableState<SnapshotStateList<NotificationSetting>>,
    val saved: SnapshotStateList<NotificationSetting>,
    val viewModel: ProfileNotificationViewModel,
    val variant: Int,
) : Function1<LazyListScope, Unit> {

    /**
     * Holds a read-only State view of the MutableState passed in. This class only reads value and
     * never assigns a new list to it.
     */
    val notifications: State<SnapshotStateList<NotificationSetting>> = notifications

    /**
     * Fixes variant 2, the only layout with a header item, and takes the view model as its first
     * argument.
     */
    constructor(
        viewModel: ProfileNotificationViewModel,
        notifications: MutableState<SnapshotStateList<NotificationSetting>>,
        saved: SnapshotStateList<NotificationSetting>,
    ) : this(notifications, saved, viewModel, 2)

    /**
     * Keys are list positions, so they are unique within one pass, but they follow the position
     * rather than the setting. For example, after the first of three settings is removed, the
     * former second setting takes key 0.
     */
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            0 -> notifications.value.forEachIndexed { index, setting ->
                scope.item(
                    key = index,
                    content = composableLambdaInstance(
                        1999564961, true,
                        NotificationSettingItem(setting, saved, viewModel, index, 0)
                    )
                )
            }
            1 -> notifications.value.forEachIndexed { index, setting ->
                scope.item(
                    key = index,
                    content = composableLambdaInstance(
                        586280790, true,
                        NotificationSettingItem(setting, saved, viewModel, index, 1)
                    )
                )
            }
            // Three settings give four items here: the header first, then keys 0, 1 and 2. The
            // header has no key, so the lazy list falls back to its position for it.
            2 -> {
                scope.item(
                    content = composableLambdaInstance(-1268211458, true, NotificationHeaderItem(viewModel, 0))
                )
                notifications.value.forEachIndexed { index, setting ->
                    scope.item(
                        key = index,
                        content = composableLambdaInstance(
                            -418424939, true,
                            NotificationSettingItem(setting, saved, viewModel, index, 2)
                        )
                    )
                }
            }
            3 -> notifications.value.forEachIndexed { index, setting ->
                scope.item(
                    key = index,
                    content = composableLambdaInstance(
                        803313007, true,
                        NotificationSettingItem(setting, saved, viewModel, index, 3)
                    )
                )
            }
            else -> notifications.value.forEachIndexed { index, setting ->
                scope.item(
                    key = index,
                    content = composableLambdaInstance(
                        132287425, true,
                        NotificationSettingItem(setting, saved, viewModel, index, 4)
                    )
                )
            }
        }
    }
}
