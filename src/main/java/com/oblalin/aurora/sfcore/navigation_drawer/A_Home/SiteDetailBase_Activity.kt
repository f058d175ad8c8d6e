package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

/** The sfcore shell of a site's screens: no bottom bar, the drawer locked. */
open class SiteDetailBase_Activity : NavigationDrawerActivity()
