package peoplesearch

/** The server's answer to a people search. */
class PeopleSearchResponse(val result: Result?) {
    class Result(val listOfItems: List<SearchItem>?)
}
