/*
 * Part of the server replacement (ServerReplacement): the alert endpoints under /v1/alerts, with
 * their state in memory: alerts, audiences and their users, sites, Slack channels, Teams teams and
 * channels, languages and translations, and each user's connected Slack and Teams accounts, as
 * the host or a test sets them.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * handle parses a non-GET body as JSON and answers 400 when it is malformed. It then picks a
 * branch by path and method, checking an alert's own path before the fixed paths. ok wraps a
 * result under "result", error puts a message in an "errors" list, and send writes either one as
 * JSON with its byte length. page treats nextPageToken as an offset: with 5 matches, token 2 and
 * size 2, it returns the third and fourth items and token 4. From token 4 it returns the fifth
 * item and no token.
 */
class AlertEndpoints {
    class Audience(val audienceId: String, val name: String, val parentId: String? = null, val userIds: List<String> = emptyList())
    class Team(val id: String, val displayName: String, val channels: List<Map<String, String>>)
    class Accounts(val slackUserId: String?, val teamsUserId: String?)

    private val gson = Gson()
    val alerts = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    val audiences = CopyOnWriteArrayList<Audience>()
    /** The names of the audiences' users, by id. */
    val people = ConcurrentHashMap<String, String>()
    val sites = CopyOnWriteArrayList<Map<String, String>>()
    val slackChannels = CopyOnWriteArrayList<Map<String, String>>()
    val teams = CopyOnWriteArrayList<Team>()
    val languages = CopyOnWriteArrayList<Map<String, String>>()
    /** Translations by "languageCode:text". */
    val translations = ConcurrentHashMap<String, String>()
    /** The connected accounts, by the user's id. */
    val accounts = ConcurrentHashMap<String, Accounts>()
    /** Each user's notification settings (id, title, enabled), by the user's id. */
    val notificationSettings = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    fun addAlert(message: String, status: String, audienceIds: List<String> = emptyList()) =
        mutableMapOf<String, Any?>("alertId" to UUID.randomUUID().toString(), "message" to message, "status" to status,
            "audienceIds" to audienceIds).also { alerts += it }

    fun handle(exchange: HttpExchange, path: String, user: ServerReplacement.User) {
        val json = try {
            if (exchange.requestMethod == "GET") null else gson.fromJson(exchange.requestBody.reader(), Any::class.java)
        } catch (e: JsonSyntaxException) {
            return error(exchange, 400, "Malformed request")
        }
        val body = json as? Map<String, Any?> ?: emptyMap()
        val alert = alerts.firstOrNull { path == "/v1/alerts/" + it["alertId"] }
        when {
            path == "/v1/alerts" && exchange.requestMethod == "POST" -> {
                if ((body["message"] as? String).isNullOrBlank()) return error(exchange, 400, "Message is required")
                val created = body.toMutableMap().apply { put("alertId", UUID.randomUUID().toString()); put("status", "active") }
                alerts += created
                ok(exchange, created)
            }
            alert != null && exchange.requestMethod == "PUT" -> {
                if ((body["message"] as? String).isNullOrBlank()) return error(exchange, 400, "Message is required")
                alert.putAll(body - "alertId" - "status")
                ok(exchange, alert)
            }
            alert != null -> ok(exchange, alert)
            path == "/v1/alerts/listing" || path == "/v1/alerts/abac/listing" -> {
                val term = (body["term"] as? String)?.lowercase()
                val matching = alerts.filter { a ->
                    (body["status"] == null || a["status"] == body["status"]) &&
                        (term == null || (a["message"] as? String).orEmpty().lowercase().contains(term)) &&
                        (body["audienceId"] == null || (a["audienceIds"] as? List<*>).orEmpty().contains(body["audienceId"]))
                }
                val (items, next) = page(matching, body)
                send(exchange, 200, mapOf("result" to mapOf("listOfItems" to items, "nextPageToken" to next,
                    "totalRecords" to matching.size, "language" to exchange.requestHeaders.getFirst("Language-code"))))
            }
            path == "/v1/alerts/filter-options" -> ok(exchange, mapOf("status" to statuses(), "sites" to sites))
            path == "/v1/alerts/abac/filter-options" ->
                ok(exchange, mapOf("status" to statuses(), "audiences" to audiences.filter { it.parentId == null }))
            path == "/v1/alerts/audiences" -> {
                val size = (body["size"] as? Number)?.toInt() ?: return error(exchange, 400, "size is required")
                ok(exchange, mapOf("listOfItems" to audiences.take(size), "totalRecords" to audiences.size))
            }
            path == "/v1/alerts/sites" -> {
                val term = (body["term"] as? String).orEmpty()
                ok(exchange, mapOf("listOfItems" to sites.filter { it["name"].orEmpty().contains(term, true) }
                    .take((body["size"] as? Number)?.toInt() ?: sites.size)))
            }
            path == "/v1/alerts/audiences/hierarchy" -> {
                val (items, next) = page(audiences.filter { it.parentId == body["parentId"] }, body)
                ok(exchange, mapOf("listOfItems" to items, "nextPageToken" to next))
            }
            path == "/v1/alerts/audiences/users" -> {
                val ids = (body["audienceIds"] as? List<*>).orEmpty()
                if (ids.isEmpty() || ids.any { id -> audiences.none { it.audienceId == id } }) return error(exchange, 400, "Unknown audience")
                val users = audiences.filter { it.audienceId in ids }.flatMap { it.userIds }.distinct()
                    .map { mapOf("userId" to it, "name" to people[it]) }
                val (items, next) = page(users, body)
                ok(exchange, mapOf("listOfItems" to items, "nextPageToken" to next, "totalRecords" to users.size))
            }
            path == "/v1/alerts/slack/channels" -> ok(exchange, mapOf("listOfItems" to slackChannels))
            path == "/v1/alerts/ms-teams/teams" -> ok(exchange, teams.map { mapOf("id" to it.id, "displayName" to it.displayName) })
            path.startsWith("/v1/alerts/ms-teams/teams/") && path.endsWith("/channels") ->
                teams.firstOrNull { path == "/v1/alerts/ms-teams/teams/${it.id}/channels" }?.let { ok(exchange, it.channels) }
                    ?: error(exchange, 404, "Unknown team")
            path == "/v1/alerts/languages" -> send(exchange, 200, mapOf("listOfItems" to languages))
            path == "/v1/alerts/translation" -> {
                val code = body["languageCode"] as? String
                if (languages.none { it["code"] == code }) return error(exchange, 400, "Unknown language")
                val translated = translations["$code:${body["text"]}"] ?: return error(exchange, 404, "No translation")
                ok(exchange, body + ("translatedText" to translated))
            }
            path == "/v1/alerts/user-details" -> ok(exchange, mapOf("peopleId" to user.id, "name" to user.name,
                "slackConnectedUserId" to accounts[user.id]?.slackUserId, "msTeamsConnectedUserId" to accounts[user.id]?.teamsUserId))
            path == "/v1/alerts/notification-settings" && exchange.requestMethod == "PUT" -> {
                val stored = notificationSettings[user.id].orEmpty()
                val edits = (json as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()
                if (edits.any { edit -> stored.none { it["id"] == edit["id"] } }) return error(exchange, 400, "Unknown setting")
                notificationSettings[user.id] = stored.map { old -> edits.firstOrNull { it["id"] == old["id"] } ?: old }
                ok(exchange, notificationSettings[user.id])
            }
            path == "/v1/alerts/notification-settings" -> ok(exchange, notificationSettings[user.id].orEmpty())
            else -> error(exchange, 404, "Not found")
        }
    }

    private fun statuses() = alerts.mapNotNull { it["status"] }.distinct()

    /** The page of items from the nextPageToken offset, and the next page's token while more remain. */
    private fun <T> page(items: List<T>, body: Map<String, Any?>): Pair<List<T>, Int?> {
        val from = (body["nextPageToken"] as? Number)?.toInt() ?: 0
        val size = (body["size"] as? Number)?.toInt() ?: items.size
        return items.drop(from).take(size) to (from + size).takeIf { it < items.size }
    }

    private fun ok(exchange: HttpExchange, result: Any?) = send(exchange, 200, mapOf("result" to result))

    private fun error(exchange: HttpExchange, status: Int, message: String) =
        send(exchange, status, mapOf("errors" to listOf(mapOf("message" to message))))

    private fun send(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
