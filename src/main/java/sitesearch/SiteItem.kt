package sitesearch

/** One site found by a site search. */
class SiteItem(
    val name: String?,
    val url: String?,
    val img: String?,
    val chatterGroupId: String?,
    val access: String?,
    val imgFile: String?,
    @get:JvmName("getIsPrivate") val isPrivate: Boolean,
)
