package com.oblalin.aurora.commons.database.zeus.tables

/** A filter the People screen offers: its key (department, location, ...) and its own title. */
class PeopleFilters(val filterKey: String? = null, val filterTitle: String? = null)
