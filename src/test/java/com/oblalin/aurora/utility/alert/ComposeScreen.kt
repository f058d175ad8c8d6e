package com.oblalin.aurora.utility.alert

import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helper: reads and clicks a compose screen through its semantics, as a user sees it. */
open class ComposeScreen {
    /** The screen's AndroidComposeView. */
    lateinit var root: View

    /** Runs frames. Robolectric draws no frame for an invalidated window: a layout pass does the measure a frame would. */
    fun settle() = repeat(10) {
        if ((root as ViewRootForTest).hasPendingMeasureOrLayout) root.requestLayout()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }

    fun nodes(node: SemanticsNode = (root as RootForTest).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun shown() = nodes().flatMap { texts(it) }

    fun node(text: String) = nodes().first { text in texts(it) }

    fun click(text: String, index: Int = 0) {
        nodes().filter { text in texts(it) }[index].config[SemanticsActions.OnClick].action!!()
        settle()
    }

    fun checked(text: String) = node(text).config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On ||
        node(text).config.getOrNull(SemanticsProperties.Selected) == true

    /** Runs frames until the screen shows text (the server's answers come in meanwhile). */
    fun until(text: String) = waitFor { settle(); text.takeIf { it in shown() } }

}
