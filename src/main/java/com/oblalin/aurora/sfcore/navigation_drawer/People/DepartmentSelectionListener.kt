package com.oblalin.aurora.sfcore.navigation_drawer.People

/** Told when a row of a filter's value list is tapped, by the row's position. */
interface DepartmentSelectionListener {
    fun onDepartmentSelected(position: Int)
}
