package models

import com.oblalin.aurora.commons.database.zeus.tables.PeopleTabModel

/** A page of the people list: the total found, the people, and the next page's number (null or 0 on the last). */
class PeopleListingResponse(
    val totalRecords: Int? = null,
    val nextPageToken: String? = null,
    val listOfItems: MutableList<PeopleTabModel>? = null
)
