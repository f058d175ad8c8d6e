/*
 * Part of the replacement of the app's REST server (see ServerReplacement): the people directory
 * behind the People screen, in memory. It holds the filters the screen offers and the people with
 * their filter values, as the host or a test sets them; it lists a filter's values and finds
 * people by chosen values and name, a page at a time, with page numbers as page tokens.
 */
package server

import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class PeopleEndpoints {
    /** A person: name, and a value for each filter key that applies ("title" is the job title). */
    class Person(val name: String, val values: Map<String, String>) {
        val id = UUID.randomUUID().toString()
    }

    /** The filters offered, in order: key and title. */
    val filters = CopyOnWriteArrayList<Pair<String, String>>()
    val people = CopyOnWriteArrayList<Person>()

    fun addPerson(name: String, values: Map<String, String>) = Person(name, values).also { people += it }

    /**
     * The answer to GET /v1/people/filters, /v1/people/filters/{key}/values (q, pageToken) or
     * /v1/people (q, pageToken, and a chosen value by filter key); null for another path or a
     * filter key not offered.
     */
    fun answer(uri: URI): Any? {
        val path = uri.path
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val term = query["q"].orEmpty()
        return when {
            path == "/v1/people/filters" -> filters.map { mapOf("filterKey" to it.first, "filterTitle" to it.second) }
            path.startsWith("/v1/people/filters/") && path.endsWith("/values") -> {
                val key = path.removePrefix("/v1/people/filters/").removeSuffix("/values")
                if (filters.none { it.first == key }) return null
                val values = people.mapNotNull { it.values[key] }.distinct().sorted().filter { it.contains(term, true) }
                val (items, next) = page(values, query["pageToken"], VALUES_PAGE)
                mapOf("result" to mapOf("nextPageToken" to next,
                    "items" to items.map { mapOf("label" to it, "id" to it, "itemType" to "filterList") }))
            }
            path == "/v1/people" -> {
                val chosen = query - setOf("q", "pageToken")
                if (!chosen.keys.all { key -> filters.any { it.first == key } }) return null
                val found = people.filter { person -> person.name.contains(term, true) && chosen.all { person.values[it.key] == it.value } }
                val (items, next) = page(found, query["pageToken"], PEOPLE_PAGE)
                mapOf("totalRecords" to found.size, "nextPageToken" to next, "listOfItems" to items.map {
                    mapOf("peopleId" to it.id, "name" to it.name, "title" to it.values["title"], "department" to it.values["department"])
                })
            }
            else -> null
        }
    }

    /** The page that token (a page number, 0 when absent) names, and the next page's number, null after the last. */
    private fun <T> page(all: List<T>, token: String?, size: Int): Pair<List<T>, String?> {
        val number = token?.toIntOrNull() ?: 0
        val next = if ((number + 1) * size < all.size) (number + 1).toString() else null
        return all.drop(number * size).take(size) to next
    }

    companion object {
        const val VALUES_PAGE = 10
        const val PEOPLE_PAGE = 20
    }
}
