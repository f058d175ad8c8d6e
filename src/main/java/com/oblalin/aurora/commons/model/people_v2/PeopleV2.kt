package com.oblalin.aurora.commons.model.people_v2

/** A tab of the People screen's filter strip: a filter key, its title and the title of its choice. */
class PeopleFilterTab(
    var tabTitleKey: String? = null,
    var tabTitle: String? = null,
    var selectedTitle: String? = null,
    var isTabSelected: Boolean = false,
    var isFilterSelected: Boolean = false,
    var searchTerm: String? = null
)

/** A value of a people filter ("filterList"), or the list's "loadMore" placeholder. */
class Item(
    var label: String? = null,
    var subLabel: String? = null,
    var id: String? = null,
    var itemType: String? = null,
    var isSelected: Boolean = false
)

/** A page of a filter's values; nextPageToken is null on the last page. */
class PeopleFiltersSubListResponse(val result: Result? = null) {
    class Result(val items: ArrayList<Item>? = null, val nextPageToken: String? = null)
}
