/*
 * Shows a screen whose only content is a centred TextView holding the title resource passed to the
 * constructor. The same string also becomes the activity's title.
 */
package com.oblalin.aurora.commons.base

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.simpplr.backyard.R

/** A screen that shows its title. */
open class TitleActivity(private val titleRes: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(titleRes)
        setContentView(TextView(this).apply {
            id = R.id.screenTitle
            // Reads the activity title set just above, so the text and the title match.
            text = title
            gravity = Gravity.CENTER
            textSize = 20f
        })
    }
}
