/*
 * The chat part of the server replacement (the app's chat service can't be had here): the
 * endpoints under /v1/chat/ that ZeusApiService calls, with conversations, messages, members,
 * pins, saved messages, reports, user groups and statuses kept in memory, so that each call reads
 * what the earlier ones wrote. A bad request gets a 400 (404 for an unknown id) with the error in
 * its body. Messages and group conversations come from the host or a test (addGroup, addMessage).
 */
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID

class ChatEndpoints(private val gson: Gson, private val users: () -> Collection<ServerReplacement.User>) {
    class Message(val id: String, val conversation: Conversation, val userId: String, val text: String)

    class Conversation(val id: String, var name: String, val type: String, var description: String = "") {
        /** Member id to role ("ADMIN" or "MEMBER"). */
        val members = LinkedHashMap<String, String>()
        val messages = mutableListOf<Message>()
        val pins = mutableSetOf<String>()
        val activities = mutableListOf<Map<String, String>>()
        val mutedBy = mutableSetOf<String>()
        val attachments = mutableListOf<String>()
        var archived = false
    }

    class UserGroup(val id: String, var name: String, val handle: String) {
        val members = mutableSetOf<String>()
        var active = true
    }

    class Report(val id: String, val reporter: String, val conversationId: String?, val messageId: String?, val reason: String) {
        var status = "OPEN"
        var comment = ""
    }

    private class Bad(val status: Int, message: String) : Exception(message)

    val conversations = LinkedHashMap<String, Conversation>()
    val userGroups = LinkedHashMap<String, UserGroup>()
    val reports = mutableListOf<Report>()
    val statuses = HashMap<String, String>()
    val saved = HashMap<String, MutableList<String>>()
    val active = HashMap<String, String>()

    /** Words that content moderation flags. */
    val blockedWords = mutableSetOf<String>()

    fun addGroup(name: String, admin: ServerReplacement.User, vararg members: ServerReplacement.User) = synchronized(this) {
        Conversation(UUID.randomUUID().toString(), name, "GROUP").also { group ->
            group.members[admin.id] = "ADMIN"
            members.forEach { group.members[it.id] = "MEMBER" }
            conversations[group.id] = group
        }
    }

    fun addMessage(conversation: Conversation, user: ServerReplacement.User, text: String) = synchronized(this) {
        Message(UUID.randomUUID().toString(), conversation, user.id, text).also { conversation.messages += it }
    }

    /** Answers one request of the signed-in user me: a status and a body. */
    fun route(exchange: HttpExchange, me: ServerReplacement.User): Pair<Int, Any?> = synchronized(this) {
        try {
            200 to answer(exchange, me)
        } catch (e: Bad) {
            e.status to mapOf("errors" to listOf(mapOf("message" to e.message)))
        } catch (e: RuntimeException) {
            400 to mapOf("errors" to listOf(mapOf("message" to (e.message ?: "bad request"))))
        }
    }

    private fun answer(exchange: HttpExchange, me: ServerReplacement.User): Any? {
        val segments = exchange.requestURI.path.removePrefix("/v1/chat/").split("/")
        val ids = segments.filter { it !in WORDS }
        val key = exchange.requestMethod + " " + segments.joinToString("/") { if (it in WORDS) it else "*" }
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .groupBy({ decode(it.substringBefore("=")) }, { decode(it.substringAfter("=")) })
        val body = exchange.requestBody.reader().readText()
        fun queryParam(name: String) = query[name]?.firstOrNull() ?: throw Bad(400, "$name is missing")
        fun bodyField(name: String): Any = (gson.fromJson(body, Map::class.java) ?: emptyMap<String, Any>())[name] ?: throw Bad(400, "$name is missing")
        fun idList(name: String) = (bodyField(name) as List<*>).map { it.toString() }
        val id = ids.firstOrNull().orEmpty()
        return when (key) {
            "GET auth/me" -> ok(user(me) + mapOf("profilePicture" to "/v1/people/${me.id}/photo", "websocketUrl" to "ws://127.0.0.1/v1/chat/socket"))
            "GET conversations" -> {
                val type = queryParam("conversationType")
                if (type !in listOf("DIRECT", "GROUP", "ARCHIVE")) throw Bad(400, "unknown conversationType $type")
                ok(mapOf("records" to mine(me).filter { if (type == "ARCHIVE") it.archived else !it.archived && it.type == type }
                    .map { conversation(it, me) }))
            }
            "GET messages" -> ok(page(member(queryParam("conversationId"), me), queryParam("direction"), query["cursor"]?.first(), query["limit"]?.first()?.toInt() ?: 20))
            "GET messages/pinned" -> member(queryParam("conversationId"), me).let { c ->
                ok(mapOf("records" to c.messages.filter { it.id in c.pins }.map(::message)))
            }
            "GET messages/*" -> ok(message(message(id, me)))
            "PUT messages/*/pin" -> message(id, me).let { it.conversation.pins += it.id; log(it.conversation, me, "PINNED"); ok(null) }
            "DELETE messages/*/pin" -> message(id, me).let { it.conversation.pins -= it.id; log(it.conversation, me, "UNPINNED"); ok(null) }
            "POST saved" -> idList("messageIds").forEach { save(me, message(it, me)) }.let { ok(null) }
            "PUT messages/*/save" -> save(me, message(id, me)).let { ok(null) }
            "DELETE messages/*/save" -> (saved[me.id]?.remove(id) ?: false).let { if (it) ok(null) else throw Bad(404, "not saved: $id") }
            "GET saved" -> {
                val list = saved[me.id].orEmpty()
                val from = query["cursor"]?.first()?.let { list.indexOf(it) + 1 } ?: 0
                val records = list.drop(from).take(query["limit"]?.first()?.toInt() ?: 20)
                val next = records.lastOrNull()?.takeIf { list.indexOf(it) < list.size - 1 }
                ok(mapOf("records" to records.map { message(message(it, me)) }, "meta" to mapOf("nextCursor" to next)))
            }
            "GET search" -> {
                val text = queryParam("query").lowercase()
                val hits = mine(me).flatMap { c -> c.messages.filter { text in it.text.lowercase() } }
                    .let { if (queryParam("distinct") == "true") it.distinctBy { m -> m.conversation.id } else it }
                val size = queryParam("size").toInt()
                ok(mapOf("records" to hits.drop((queryParam("page").toInt() - 1) * size).take(size).map(::message), "total" to hits.size))
            }
            "GET users/search" -> queryParam("search").lowercase().let { text ->
                ok(mapOf("records" to users().filter { text in it.name.lowercase() }.map(::user)))
            }
            "POST users/bulk" -> mapOf("result" to gson.fromJson(body, List::class.java).map { user(userById(it.toString())) })
            "POST conversations/direct" -> {
                val other = userById(bodyField("userId").toString())
                ok(conversation(direct(me, other) ?: Conversation(UUID.randomUUID().toString(), "", "DIRECT").also {
                    it.members[me.id] = "MEMBER"
                    it.members[other.id] = "MEMBER"
                    conversations[it.id] = it
                }, me))
            }
            "GET conversations/by-user" -> ok(conversation(direct(me, userById(queryParam("userId"))) ?: throw Bad(404, "no conversation"), me))
            "GET conversations/*", "GET conversations/*/info" -> ok(conversation(member(id, me), me))
            "GET users/*" -> ok(user(userById(id)))
            "GET conversations/name-check" -> ok(mapOf("available" to conversations.values.none { it.name.equals(queryParam("name"), true) }))
            "PUT conversations/*" -> admin(id, me).let { c ->
                c.name = bodyField("name").toString()
                log(c, me, "EDITED")
                ok(conversation(c, me))
            }
            "POST conversations/*/join" -> group(id).let { c ->
                c.members.putIfAbsent(me.id, "MEMBER")
                log(c, me, "JOINED")
                ok(conversation(c, me))
            }
            "PUT conversations/*/active" -> member(id, me).let { active[me.id] = it.id; ok(mapOf("conversationId" to it.id)) }
            "GET activities" -> ok(mapOf("records" to member(queryParam("conversationId"), me).activities))
            "POST members" -> admin(bodyField("conversationId").toString(), me).let { c ->
                idList("userIds").forEach { c.members.putIfAbsent(userById(it).id, "MEMBER") }
                log(c, me, "ADDED")
                ok(mapOf("count" to c.members.size))
            }
            "DELETE members/*" -> activeGroup(me).let { c ->
                c.members.remove(id) ?: throw Bad(404, "not a member: $id")
                log(c, me, "REMOVED")
                ok(null)
            }
            "PUT members/*/role" -> activeGroup(me).let { c ->
                val role = bodyField("role").toString()
                if (role !in listOf("ADMIN", "MEMBER")) throw Bad(400, "unknown role $role")
                if (c.members.replace(id, role) == null) throw Bad(404, "not a member: $id")
                ok(mapOf("userId" to id, "role" to role))
            }
            "GET members" -> {
                val members = member(queryParam("conversationId"), me).members.keys.map { user(userById(it)) }
                val size = queryParam("size").toInt()
                val page = queryParam("page").toInt()
                val last = maxOf(1, (members.size + size - 1) / size)
                ok(mapOf("records" to members.drop((page - 1) * size).take(size), "meta" to mapOf("currentPage" to page, "lastPage" to last)))
            }
            "POST attachments" -> member(bodyField("conversationId").toString(), me).let { c ->
                val name = bodyField("fileName").toString()
                c.attachments += name
                ok(mapOf("fileName" to name, "url" to "/v1/chat/attachments/${c.id}/$name"))
            }
            "POST conversations/*/leave" -> group(id).let { c ->
                c.members.remove(me.id) ?: throw Bad(400, "not a member")
                log(c, me, "LEFT")
                ok("left")
            }
            "POST conversations/*/archive" -> admin(id, me).let { it.archived = true; ok(conversation(it, me)) }
            "POST conversations/*/unarchive" -> admin(id, me).let { it.archived = false; ok(conversation(it, me)) }
            "DELETE conversations/*" -> admin(id, me).let { conversations.remove(it.id); ok(null) }
            "PUT conversations/mute", "PUT conversations/*/mute" -> member(ids.firstOrNull() ?: bodyField("conversationId").toString(), me).let { c ->
                if (bodyField("isMute") == true) c.mutedBy += me.id else c.mutedBy -= me.id
                ok(mapOf("isMute" to (me.id in c.mutedBy)))
            }
            "GET user-groups" -> ok(mapOf("records" to userGroups.values.map(::userGroup)))
            "GET user-groups/*" -> ok(listOf(userGroup(userGroup(id))))
            "POST user-groups" -> {
                val handle = bodyField("handle").toString()
                if (userGroups.values.any { it.handle == handle }) throw Bad(400, "handle $handle is taken")
                ok(userGroup(UserGroup(UUID.randomUUID().toString(), bodyField("name").toString(), handle).also {
                    it.members += me.id
                    userGroups[it.id] = it
                }))
            }
            "GET user-groups/handle-check" -> ok(userGroups.values.none { it.handle == queryParam("handle") })
            "PUT user-groups/*" -> userGroup(id).let { it.name = bodyField("name").toString(); ok(null) }
            "GET user-groups/*/members" -> ok(mapOf("records" to userGroup(id).members.map { user(userById(it)) }))
            "POST user-groups/*/members" -> userGroup(id).let { g -> g.members += idList("userIds").map { userById(it).id }; ok(null) }
            "POST user-groups/*/members/remove" -> userGroup(id).let { g -> g.members -= idList("userIds").toSet(); ok(null) }
            "PUT user-groups/*/deactivate" -> userGroup(id).let { it.active = bodyField("active") as Boolean; ok(null) }
            "DELETE user-groups/*" -> (userGroups.remove(id) ?: throw Bad(404, "no user group $id")).let { ok(null) }
            "GET audience" -> queryParam("search").lowercase().let { text ->
                ok(mapOf("records" to userGroups.values.filter { it.active && text in it.name.lowercase() }.map(::userGroup) +
                    users().filter { text in it.name.lowercase() }.map(::user)))
            }
            "POST reports" -> {
                val body0 = gson.fromJson(body, Map::class.java)
                val messageId = body0["messageId"]?.toString()?.also { message(it, me) }
                val conversationId = body0["conversationId"]?.toString()?.also { member(it, me) }
                if (messageId == null && conversationId == null) throw Bad(400, "nothing to report")
                reports += Report(UUID.randomUUID().toString(), me.id, conversationId, messageId, bodyField("reason").toString())
                ok(null)
            }
            "POST moderation" -> (bodyField("text").toString().lowercase().split(Regex("\\W+")).filter { it in blockedWords }).let {
                mapOf("flagged" to it.isNotEmpty(), "words" to it)
            }
            "GET reports" -> ok(mapOf("records" to reports.filter { it.status == queryParam("status") }.map(::report)))
            "GET reports/conversations" -> ok(mapOf("records" to reports.filter { it.messageId == null }.map(::report)))
            "GET reports/messages" -> ok(mapOf("records" to reports.filter { it.messageId != null }.map(::report)))
            "GET reports/*" -> ok(report(report(id)))
            "PUT reports/*/status" -> report(id).let { it.status = bodyField("status").toString(); ok(null) }
            "PUT reports/*" -> report(id).let { it.comment = bodyField("comment").toString(); ok(null) }
            "PUT users/status" -> bodyField("status").toString().let { statuses[me.id] = it; ok(user(me)) }
            "GET profiles/*" -> mapOf("result" to user(users().firstOrNull { it.id == id } ?: throw Bad(404, "no profile $id")))
            else -> throw Bad(404, "no endpoint $key")
        }
    }

    private fun ok(result: Any?) = mapOf("result" to result)

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun mine(me: ServerReplacement.User) = conversations.values.filter { me.id in it.members }

    private fun userById(id: String) = users().firstOrNull { it.id == id } ?: throw Bad(404, "no user $id")

    private fun member(id: String, me: ServerReplacement.User) =
        (conversations[id] ?: throw Bad(404, "no conversation $id")).also { if (me.id !in it.members) throw Bad(403, "not a member of $id") }

    private fun group(id: String) = conversations[id]?.takeIf { it.type == "GROUP" } ?: throw Bad(404, "no group $id")

    private fun admin(id: String, me: ServerReplacement.User) =
        member(id, me).also { if (it.type == "GROUP" && it.members[me.id] != "ADMIN") throw Bad(403, "not an admin of $id") }

    private fun activeGroup(me: ServerReplacement.User) = admin(active[me.id] ?: throw Bad(400, "no active conversation"), me)

    private fun direct(me: ServerReplacement.User, other: ServerReplacement.User) =
        conversations.values.firstOrNull { it.type == "DIRECT" && it.members.keys == setOf(me.id, other.id) }

    private fun message(id: String, me: ServerReplacement.User) =
        conversations.values.flatMap { it.messages }.firstOrNull { it.id == id }?.also { member(it.conversation.id, me) }
            ?: throw Bad(404, "no message $id")

    private fun userGroup(id: String) = userGroups[id] ?: throw Bad(404, "no user group $id")

    private fun report(id: String) = reports.firstOrNull { it.id == id } ?: throw Bad(404, "no report $id")

    private fun save(me: ServerReplacement.User, message: Message) {
        val list = saved.getOrPut(me.id) { mutableListOf() }
        if (message.id !in list) list += message.id
    }

    private fun log(c: Conversation, me: ServerReplacement.User, action: String) {
        c.activities += mapOf("userId" to me.id, "action" to action)
    }

    /** One page of a conversation's messages, oldest first, with the cursors of the pages around it. */
    private fun page(c: Conversation, direction: String, cursor: String?, limit: Int): Map<String, Any?> {
        val all = c.messages
        val at = cursor?.let { id -> all.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: throw Bad(404, "no message $id") }
        val range = when (direction) {
            "INITIAL" -> maxOf(0, all.size - limit) until all.size
            "PREVIOUS" -> maxOf(0, at!! - limit) until at
            "NEXT" -> at!! + 1 until minOf(all.size, at + 1 + limit)
            "CONTEXT" -> maxOf(0, at!! - limit / 2) until minOf(all.size, at + 1 + limit / 2)
            else -> throw Bad(400, "unknown direction $direction")
        }
        val records = all.slice(range)
        return mapOf("records" to records.map(::message), "meta" to mapOf(
            "previousCursor" to records.firstOrNull()?.id?.takeIf { range.first > 0 },
            "nextCursor" to records.lastOrNull()?.id?.takeIf { range.last < all.size - 1 }
        ))
    }

    private fun user(u: ServerReplacement.User) =
        mapOf("id" to u.id, "name" to u.name, "externalUserId" to u.id, "externalStatus" to "ACTIVE", "status" to statuses[u.id])

    private fun message(m: Message) = mapOf(
        "id" to m.id, "text" to m.text, "conversationId" to m.conversation.id, "conversationType" to m.conversation.type,
        "pinned" to (m.id in m.conversation.pins), "user" to users().firstOrNull { it.id == m.userId }?.let(::user)
    )

    private fun conversation(c: Conversation, me: ServerReplacement.User) = mapOf(
        "id" to c.id, "type" to c.type, "archived" to c.archived, "muted" to (me.id in c.mutedBy), "members" to c.members,
        "name" to if (c.type == "DIRECT") users().firstOrNull { it.id != me.id && it.id in c.members }?.name else c.name
    )

    private fun userGroup(g: UserGroup) = mapOf("id" to g.id, "name" to g.name, "handle" to g.handle, "active" to g.active, "members" to g.members)

    private fun report(r: Report) = mapOf(
        "id" to r.id, "conversationId" to r.conversationId, "messageId" to r.messageId, "reason" to r.reason, "status" to r.status, "comment" to r.comment
    )

    companion object {
        /** The path words; any other segment is an id. */
        private val WORDS = setOf(
            "auth", "me", "conversations", "messages", "pinned", "pin", "active", "activities", "saved", "save", "search", "users",
            "bulk", "direct", "by-user", "info", "name-check", "join", "members", "role", "attachments", "leave", "archive",
            "unarchive", "mute", "user-groups", "handle-check", "remove", "deactivate", "audience", "reports", "moderation",
            "status", "profiles"
        )
    }
}
