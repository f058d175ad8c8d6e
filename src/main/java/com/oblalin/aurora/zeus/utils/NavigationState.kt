package com.oblalin.aurora.zeus.utils

/** The bottom bar's tab that was chosen last. */
object NavigationState {
    var selectedItemId = 0
}
