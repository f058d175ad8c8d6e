package com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model

/** A content item of a listing, such as an event: its title and its date. */
class ListOfItems(val title: String? = null, val startsAt: String? = null)
