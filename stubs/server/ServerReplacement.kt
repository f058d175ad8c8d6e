/*
 * Replacement of the app's REST server (which can't be had here): a small HTTP server on
 * 127.0.0.1 with its state in memory. It holds the tenant's users, their photos and pending chats,
 * the virtual assistant's page and configuration and the recognition settings, as the host or a
 * test sets them, and answers the endpoints the app calls from that state. The virtual assistant's
 * icon is a plain placeholder: a square of one colour, made here.
 */
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class ServerReplacement private constructor(private val http: HttpServer) {
    /** appType: 1 for a user of the sfcore screens, 2 for the zeus screens. */
    class User(val id: String, val name: String, val photo: ByteArray?, val appType: Int = 2) {
        val pendingChats = CopyOnWriteArrayList<String>()
    }

    class VirtualAssistant(val html: String, val name: String, val applicationId: String, val tenantId: String)

    internal val gson = Gson()
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, User>()
    val chat = ChatEndpoints(gson) { users.values }

    /** The contents' sentiment and awareness checks. */
    val listenerSuit = ListenerEndpoints(this)
    val surveys = SurveyEndpoints(gson)

    val files = FilesEndpoints()
    val events = EventEndpoints()

    val social = SocialEndpoints(this)

    val alerts = AlertEndpoints()

    @Volatile
    var virtualAssistant: VirtualAssistant? = null

    /** The virtual assistant's icon, at the path its configuration names: a placeholder, 24 px square of one colour. */
    private val virtualAssistantIcon: ByteArray by lazy {
        val image = BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 24) for (y in 0 until 24) image.setRGB(x, y, 0x3366CC)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The recognition settings' new tip tap switch; null while the tenant has none. */
    @Volatile
    var newTipTapEnabled: Boolean? = null

    /** The people directory and its filters. */
    val people = PeopleEndpoints()

    /** The address the app reaches this server at. */
    val url: String
        get() = "http://127.0.0.1:${http.address.port}/"

    fun addUser(name: String, photo: ByteArray?, appType: Int = 2): User =
        User(UUID.randomUUID().toString(), name, photo, appType).also { users[name] = it }

    fun addPendingChat(user: User, chatId: String) {
        user.pendingChats += chatId
    }

    fun stop() = http.stop(0)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        when {
            exchange.requestMethod == "POST" && path == "/v1/auth/login" -> {
                val request = gson.fromJson(exchange.requestBody.reader(), Map::class.java)
                val known = users[request["userName"]] ?: return send(exchange, 401, null)
                val token = UUID.randomUUID().toString()
                sessions[token] = known
                send(exchange, 200, mapOf("accessToken" to token, "peopleId" to known.id, "userName" to known.name,
                    "smallPhotoUrl" to "${url}v1/people/${known.id}/photo", "appType" to known.appType))
            }
            path.startsWith("/v1/people/") && path.endsWith("/photo") -> {
                val photo = users.values.firstOrNull { path == "/v1/people/${it.id}/photo" }?.photo
                    ?: return send(exchange, 404, null)
                sendImage(exchange, photo)
            }
            path == virtualAssistant?.let { "/config/tenant/${it.tenantId}/${it.applicationId}/images/minimize-icon.png" } ->
                sendImage(exchange, virtualAssistantIcon)
            path.startsWith("/v1/social/") -> social.route(exchange, user)
            user == null -> send(exchange, 401, null)
            path == "/v1/chat/pending-count" -> send(exchange, 200, mapOf("count" to user.pendingChats.size))
            path == "/v1/virtual-assistant/html" -> virtualAssistant?.let { sendText(exchange, it.html) } ?: send(exchange, 404, null)
            path == "/v1/virtual-assistant/config" -> virtualAssistant?.let {
                send(exchange, 200, mapOf("name" to it.name, "applicationId" to it.applicationId, "tenantId" to it.tenantId))
            } ?: send(exchange, 404, null)
            path == "/v1/recognition/settings" -> newTipTapEnabled?.let { send(exchange, 200, mapOf("newTipTapEnabled" to it)) }
                ?: send(exchange, 404, null)
            path.startsWith("/v1/sentiment/") || path.startsWith("/v1/awareness/") -> listenerSuit.route(exchange, path)
            path.startsWith("/v1/surveys") -> surveys.route(exchange, path)
            path.startsWith("/v1/chat/") -> chat.route(exchange, user).let { send(exchange, it.first, it.second) }
            path.startsWith("/v1/files/") -> send(exchange, 200, files.list(path, exchange.requestURI.query, user))
            path == "/v1/events/list" -> events.list(exchange.requestBody.reader().readText())?.let { send(exchange, 200, it) } ?: send(exchange, 400, null)
            path == "/v1/people" || path.startsWith("/v1/people/filters") -> send(exchange, 200, people.answer(exchange.requestURI) ?: return send(exchange, 404, null))
            path.startsWith("/v1/alerts") -> alerts.handle(exchange, path, user)
            else -> send(exchange, 404, null)
        }
    }

    internal fun send(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = gson.toJson(body ?: emptyMap<String, Any>()).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun sendImage(exchange: HttpExchange, png: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.use { it.write(png) }
    }

    private fun sendText(exchange: HttpExchange, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts a server on 127.0.0.1, on port (0: any free port). */
        @JvmStatic
        fun start(port: Int = 0): ServerReplacement {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = ServerReplacement(http)
            http.createContext("/") { exchange -> exchange.use { server.route(it) } }
            http.start()
            return server
        }
    }
}
