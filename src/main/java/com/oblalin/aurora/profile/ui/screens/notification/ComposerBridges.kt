package com.oblalin.aurora.profile.ui.screens.notification

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import uikit.bridge

// The compiled-form calls of this package under the names of the Compose runtime in the build
// (1.3: startReplaceableGroup, endReplaceableGroup, changed), and the bridges Kotlin needs for them.

fun Composer.startReplaceGroup(key: Int) = startReplaceableGroup(key)

fun Composer.endReplaceGroup() = endReplaceableGroup()

fun Composer.changedInstance(value: Any?) = changed(value)

/** Material's IconButton called in compiled form (explicit composer, changed and default masks). */
@Suppress("UNUSED_PARAMETER")
fun IconButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, interactionSource: MutableInteractionSource?,
    content: @Composable () -> Unit, composer: Composer, changed: Int, default: Int,
) = composer.bridge {
    androidx.compose.material.IconButton(onClick, modifier ?: Modifier, enabled, interactionSource ?: remember { MutableInteractionSource() }, content)
}

/** An item whose content is in compiled form (a ComposableLambda), as NotificationListContent adds them. */
fun LazyListScope.item(key: Any? = null, content: ComposableLambda) = item(key) { content(this, currentComposer, 0) }
