/*
 * The survey endpoints of the server replacement (ServerReplacement routes /v1/surveys here): the
 * tenant's surveys, the answers submitted to them, the file attached to the surveys and the files
 * uploaded, all in memory, as the host or a test sets them.
 */
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SurveyEndpoints(private val gson: Gson) {
    /** A survey: windowClosesAt is an ISO-8601 instant; details are what the survey's page shows. */
    class Survey(val id: String, val name: String, val isNew: Boolean, val windowClosesAt: String?, val details: Map<String, String>)

    class Upload(val name: String, val bytes: ByteArray)

    val surveys = CopyOnWriteArrayList<Survey>()
    /** The answers submitted, by survey id, in order. */
    val submissions = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, String>>>()
    val uploads = ConcurrentHashMap<String, Upload>()

    /** The file attached to the surveys; none while null. */
    @Volatile
    var attachment: ByteArray? = null

    fun route(exchange: HttpExchange, path: String) {
        val post = exchange.requestMethod == "POST"
        val id = path.removePrefix("/v1/surveys/").substringBefore('/')
        val survey = surveys.firstOrNull { it.id == id }
        when {
            path == "/v1/surveys" -> send(exchange, 200, mapOf("surveys" to surveys.map {
                mapOf("id" to it.id, "name" to it.name, "isNew" to it.isNew, "windowClosesAt" to it.windowClosesAt)
            }))
            path == "/v1/surveys/attachment" -> attachment?.let { send(exchange, 200, it) } ?: send(exchange, 404, null)
            post && path == "/v1/surveys/uploads" -> {
                val name = exchange.requestURI.query.orEmpty().removePrefix("name=")
                val upload = UUID.randomUUID().toString()
                uploads[upload] = Upload(name, exchange.requestBody.readBytes())
                send(exchange, 200, mapOf("id" to upload, "name" to name))
            }
            survey == null -> send(exchange, 404, null)
            post && path == "/v1/surveys/${survey.id}/submissions" -> {
                @Suppress("UNCHECKED_CAST")
                val answers = gson.fromJson(exchange.requestBody.reader(), Map::class.java)["answers"] as Map<String, String>
                submissions.getOrPut(survey.id) { CopyOnWriteArrayList() } += answers
                send(exchange, 200, null)
            }
            path == "/v1/surveys/${survey.id}" -> send(exchange, 200, survey.details + mapOf("id" to survey.id, "name" to survey.name))
            else -> send(exchange, 404, null)
        }
    }

    private fun send(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = body as? ByteArray ?: gson.toJson(body ?: emptyMap<String, Any>()).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
