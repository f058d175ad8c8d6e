/*
 * Part of the server replacement: the contents' sentiment and awareness checks, kept in memory per
 * content id. A content is known once the host or a test adds it; any other id gets 404.
 */
package server

import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckResponse
import com.oblalin.aurora.commons.model.awareness_check.AwarenessCheckSubmitResponse
import com.oblalin.aurora.commons.model.awareness_check.AwarenessParticipationResponse
import com.oblalin.aurora.commons.model.sentiment.SentimentCheck
import com.oblalin.aurora.commons.model.sentiment.SentimentConfiguration
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

class ListenerEndpoints(private val server: ServerReplacement) {
    class Content(val sentimentConfiguration: SentimentConfiguration, val awarenessCheck: AwarenessCheckResponse) {
        @Volatile
        var sentiment = SentimentCheck(null)

        @Volatile
        var participation = AwarenessParticipationResponse(false, null)
    }

    val contents = ConcurrentHashMap<String, Content>()

    fun route(exchange: HttpExchange, path: String) {
        val parts = path.split('/')
        val content = contents[parts[3]] ?: return server.send(exchange, 404, null)
        val post = exchange.requestMethod == "POST"
        val body = when (parts[2] + "/" + parts.getOrElse(4) { "" }) {
            "sentiment/" -> content.apply { if (post) sentiment = read(exchange, SentimentCheck::class.java) }.sentiment
            "sentiment/configuration" -> content.sentimentConfiguration
            "awareness/configuration" -> content.awarenessCheck
            "awareness/participation" -> content.apply {
                if (post) participation = AwarenessParticipationResponse(true, read(exchange, AwarenessCheckSubmitResponse::class.java).answer)
            }.participation
            else -> return server.send(exchange, 404, null)
        }
        server.send(exchange, 200, body)
    }

    private fun <T> read(exchange: HttpExchange, type: Class<T>): T = server.gson.fromJson(exchange.requestBody.reader(), type)
}
