package com.oblalin.aurora.zeus.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The zeus screens' tab strip. */
class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    /** Takes all tabs off, so that the strip can be filled again. */
    fun resetTabs() = removeAllTabs()
}
