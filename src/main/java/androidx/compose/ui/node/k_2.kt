package androidx.compose.ui.node

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import uikit.bridge

/** The app's resource lookups in compiled form (explicit composer) and its view model lookup; not part of Compose. */
object k_2 {
    @JvmStatic fun h1(id: Int, composer: Composer) = composer.bridge { stringResource(id) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i1(id: Int, args: Array<Any?>, composer: Composer) = composer.bridge { stringResource(id, *(args as Array<out Any>)) }

    @JvmStatic fun A(id: Int, composer: Composer) = composer.bridge { colorResource(id) }

    @JvmStatic fun M(id: Int, composer: Composer) = composer.bridge { dimensionResource(id) }

    /** A provider of owner's view models, made by factory. */
    @JvmStatic fun N0(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) = ViewModelProvider(owner, factory)
}
