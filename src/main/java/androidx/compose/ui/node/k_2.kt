package androidx.compose.ui.node

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import uikit.bridge

/** The app's resource lookups in compiled form (explicit composer); not part of Compose. */
object k_2 {
    @JvmStatic fun h1(id: Int, composer: Composer) = composer.bridge { stringResource(id) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i1(id: Int, args: Array<Any?>, composer: Composer) = composer.bridge { stringResource(id, *(args as Array<out Any>)) }

    @JvmStatic fun A(id: Int, composer: Composer) = composer.bridge { colorResource(id) }

    @JvmStatic fun M(id: Int, composer: Composer) = composer.bridge { dimensionResource(id) }
}
