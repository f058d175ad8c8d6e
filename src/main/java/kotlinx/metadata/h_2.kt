package kotlinx.metadata

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import uikit.bridge

/** The app's text size lookup in compiled form: a dimension resource as sp; not part of kotlinx-metadata. */
object h_2 {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun d(id: Int, composer: Composer, changed: Int) = composer.bridge { dimensionResource(id).value.sp }
}
