package kotlinx.coroutines

import android.content.Context
import android.graphics.drawable.Drawable

/** The app's own drawable helper (not part of kotlinx.coroutines). */
object c0_2 {
    @JvmStatic
    fun o(drawableId: Int, context: Context): Drawable? = context.getDrawable(drawableId)
}
