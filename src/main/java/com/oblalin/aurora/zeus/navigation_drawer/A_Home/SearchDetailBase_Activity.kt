package com.oblalin.aurora.zeus.navigation_drawer.A_Home

/** The shell that shows a search's results: its bottom bar stays, its drawer is locked. */
open class SearchDetailBase_Activity : NavigationDrawerActivity()
