package com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model

/** A page of content items; nextPageToken is absent on the last page. */
class ContentResult(val nextPageToken: String? = null, val listOfItems: List<ListOfItems?>? = null)
