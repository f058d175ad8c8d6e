package searchstate

/** What the search screen shows while questions load: nothing by default. */
data class SearchUiState(val loading: Boolean = false, val message: String? = null)
