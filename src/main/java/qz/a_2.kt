package qz

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

/** Shows count on the app's launcher icon, where the launcher supports it. */
object a_2 {
    @JvmStatic
    fun a(count: Int, context: Context) {
        ShortcutBadger.applyCountOrThrow(context, count)
    }
}
