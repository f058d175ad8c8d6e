/*
 * Part of the replacement of the app's REST server: the tenant's events, kept in memory, and the
 * events list endpoint, which hands them out a page at a time. A page's token is the number of the
 * next page ("2", "3", ...), short enough for the app, which reads the first two characters.
 */
package server

import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList

class EventEndpoints {
    class Event(val title: String, val startsAt: String)

    val events = CopyOnWriteArrayList<Event>()

    @Volatile
    var pageSize = 10

    /** The answer to a list request (a JSON object, with nextPageToken from the second page on); null when it is not one. */
    fun list(body: String): Any? {
        val request = runCatching { Gson().fromJson(body, Map::class.java) }.getOrNull() ?: return null
        val page = (request["nextPageToken"] as? Number)?.toInt() ?: 1
        val all = events.toList()
        val from = ((page - 1) * pageSize).coerceIn(0, all.size)
        val to = (from + pageSize).coerceAtMost(all.size)
        return mapOf("result" to mapOf("listOfItems" to all.subList(from, to),
            "nextPageToken" to if (to < all.size) (page + 1).toString() else null))
    }
}
