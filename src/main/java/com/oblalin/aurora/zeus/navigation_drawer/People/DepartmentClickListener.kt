package com.oblalin.aurora.zeus.navigation_drawer.People

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblalin.aurora.sfcore.navigation_drawer.People.DepartmentSelectionListener

/**
 * A tap on a filter value row, from its name label (source 0) or the whole row (source 1): both
 * choose the row's value.
 */
class DepartmentClickListener(
    val listener: DepartmentSelectionListener,
    val holder: DepartmentViewHolder,
    val source: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) listener.onDepartmentSelected(position)
    }
}
