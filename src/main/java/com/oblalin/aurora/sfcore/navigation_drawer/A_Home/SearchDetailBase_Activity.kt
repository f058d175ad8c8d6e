package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

/** The sfcore shell that shows a search's results: its bottom bar stays, its drawer is locked. */
open class SearchDetailBase_Activity : NavigationDrawerActivity()
