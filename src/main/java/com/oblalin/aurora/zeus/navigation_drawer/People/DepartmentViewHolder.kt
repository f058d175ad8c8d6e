/*
 * Builds one department row for a RecyclerView: it finds the row layout, name text and check
 * image, tints the check with the brand color, and gives the name and the whole row each a
 * DepartmentClickListener holding the shared selection listener and this holder.
 */
package com.oblalin.aurora.zeus.navigation_drawer.People

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.simpplr.backyard.R
import com.oblalin.aurora.sfcore.navigation_drawer.People.DepartmentSelectionListener
import app.prefs.SharedStateHelper

class DepartmentViewHolder(listener: DepartmentSelectionListener, itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    @JvmField
    val parentLayout: LinearLayout
    @JvmField
    val departmentName: TextView
    @JvmField
    val selectedCheckImage: ImageView

    init {
        parentLayout = itemView.findViewById(R.id.parentLayoutFilter)
        ViewCompat.setAccessibilityDelegate(parentLayout, viewsupport.ViewCallbacks(27))
        selectedCheckImage = itemView.findViewById(R.id.selectedCheckImageView)
        // SRC_ATOP paints the brand color only over the image's opaque pixels, so the check keeps
        // its shape.
        selectedCheckImage.setColorFilter(SharedStateHelper.getBrandColorRgb(), PorterDuff.Mode.SRC_ATOP)
        departmentName = itemView.findViewById(R.id.departmentNameTextView)
        // The two listeners differ only in their last argument: 0 for the name and 1 for the row.
        departmentName.setOnClickListener(
            DepartmentClickListener(
                listener,
                this,
                0
            )
        )
        parentLayout.setOnClickListener(
            DepartmentClickListener(
                listener,
                this,
                1
            )
        )
    }
}
