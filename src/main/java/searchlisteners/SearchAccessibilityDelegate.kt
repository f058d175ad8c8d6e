package searchlisteners

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/** Announces the search field as a button (kind 7): a tap on it opens the search screen. */
class SearchAccessibilityDelegate(val owner: Any, val kind: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = Button::class.java.name
    }
}
