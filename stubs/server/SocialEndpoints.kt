/*
 * Part of the server replacement (see ServerReplacement): the social campaigns and the accounts
 * they are shared to, in memory. The third-party sign-in pages are a sign-in service that is not
 * rebuilt: /v1/social/login stands in for them, a plain page whose Sign in redirects to the app's
 * callback with the state it was given and a code, which the token calls then take.
 */
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SocialEndpoints(private val server: ServerReplacement) {
    private class Grant(val app: String, val state: String)

    private val gson = Gson()
    private val grants = ConcurrentHashMap<String, Grant>()

    /** The campaigns, as JSON objects; the host or a test adds them. */
    val campaigns = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The tenant's custom connectors, by id. */
    val connectors: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The apps each user connected (user id to app to token). */
    val tokens = ConcurrentHashMap<String, MutableMap<String, String>>()

    fun route(exchange: HttpExchange, user: ServerReplacement.User?) {
        val path = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        when {
            path == "/v1/social/login" && exchange.requestMethod == "GET" -> loginPage(exchange, query)
            path == "/v1/social/login" -> {
                val form = params(exchange.requestBody.reader().readText())
                val app = form["app"].orEmpty()
                val code = UUID.randomUUID().toString()
                // Codes stay in grants and are never removed, so in this stub one code can be
                // exchanged at the token paths any number of times, unlike OAuth 2.0, where an
                // authorization code may be used only once.
                grants[code] = Grant(app, form["state"].orEmpty())
                exchange.responseHeaders.add("Location", "${server.url}v1/account/oauth/callback/mobile/${enc(app)}?state=${enc(form["state"].orEmpty())}&code=$code")
                exchange.sendResponseHeaders(302, -1)
            }
            user == null -> send(exchange, 401, null)
            path == "/v1/social/campaigns" -> send(exchange, 200, campaigns)
            path == "/v1/social/connect" -> {
                val request = gson.fromJson(exchange.requestBody.reader(), Map::class.java)
                send(exchange, 200, mapOf("url" to loginUrl(request["app"].toString(), request["state"].toString())))
            }
            path.startsWith("/v1/social/connectors/") && path.endsWith("/url") -> {
                val id = path.removePrefix("/v1/social/connectors/").removeSuffix("/url")
                if (id in connectors) send(exchange, 200, mapOf("url" to loginUrl(id, "undefined")))
                else send(exchange, 404, null)
            }
            path == "/v1/social/tokens" -> {
                val request = gson.fromJson(exchange.requestBody.reader(), Map::class.java)
                val grant = grants[request["code"]]
                if (grant == null || grant.app != request["app"] || grant.state != request["state"]) return send(exchange, 400, mapOf("error" to "invalid code"))
                tokens.getOrPut(user.id) { ConcurrentHashMap() }[grant.app] = "token-" + request["code"]
                send(exchange, 200, mapOf("app" to grant.app))
            }
            path == "/v1/social/linkedin/token" -> {
                val grant = grants[query["code"]]
                if (grant?.app != "linkedin") return send(exchange, 400, mapOf("error" to "invalid code"))
                send(exchange, 200, mapOf("accessToken" to "linkedin-" + query["code"]))
            }
            else -> send(exchange, 404, null)
        }
    }

    private fun loginUrl(app: String, state: String) = "${server.url}v1/social/login?app=${enc(app)}&state=${enc(state)}"

    private fun loginPage(exchange: HttpExchange, query: Map<String, String>) = sendText(exchange, """
        <html><body><h1>Sign in to ${html(query["app"])}</h1>
        <form method="post" action="/v1/social/login">
        <input type="hidden" name="app" value="${html(query["app"])}"><input type="hidden" name="state" value="${html(query["state"])}">
        <button type="submit">Sign in</button></form></body></html>
    """.trimIndent())

    private fun html(value: String?) = value.orEmpty().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    private fun send(exchange: HttpExchange, status: Int, body: Any?) = write(exchange, status, "application/json", gson.toJson(body ?: emptyMap<String, Any>()))

    private fun sendText(exchange: HttpExchange, html: String) = write(exchange, 200, "text/html", html)

    private fun write(exchange: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    private fun params(text: String?) = text.orEmpty().split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}
