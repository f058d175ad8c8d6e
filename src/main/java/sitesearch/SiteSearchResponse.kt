package sitesearch

/** The server's answer to a site search. */
class SiteSearchResponse(val result: Result?) {
    class Result(val listOfItems: List<SiteItem>?)
}
