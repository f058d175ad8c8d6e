/*
 * Each lookup wraps the matching Compose resource call in bridge, so a caller passes a Composer
 * explicitly instead of being composable itself.
 */
package uikit

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/** Resource lookups in compiled form (explicit composer). */
object ComposeResources {
    @JvmStatic fun string(id: Int, composer: Composer) = composer.bridge { stringResource(id) }

    /**
     * The unchecked cast lets the nullable array spread into stringResource's vararg format
     * arguments.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun string(id: Int, args: Array<Any?>, composer: Composer) = composer.bridge { stringResource(id, *(args as Array<out Any>)) }

    @JvmStatic fun color(id: Int, composer: Composer) = composer.bridge { colorResource(id) }

    @JvmStatic fun dimension(id: Int, composer: Composer) = composer.bridge { dimensionResource(id) }

    /** A dimension resource as a text size (sp). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun textSize(id: Int, composer: Composer, changed: Int) = composer.bridge { dimensionResource(id).value.sp }
}
