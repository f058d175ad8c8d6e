/*
 * Part of the replacement of the app's REST server: the files that the attachment picker lists,
 * kept in memory per source (intranet, crm, gdrive) and owner.
 */
package server

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FilesEndpoints {
    class File(val id: String, val name: String, val source: String, val ownerId: String, val url: String)

    private val files = CopyOnWriteArrayList<File>()

    /** Adds a file of owner to source; the listing gives its url, which the server does not serve. */
    fun add(source: String, owner: ServerReplacement.User, name: String, url: String): File =
        File(UUID.randomUUID().toString(), name, source, owner.id, url).also { files += it }

    /** GET v1/files/{source}?filter=all|owned_by_me, for user. */
    fun list(path: String, query: String?, user: ServerReplacement.User): List<File> {
        val source = path.removePrefix("/v1/files/")
        val ownedOnly = query?.split('&')?.contains("filter=owned_by_me") == true
        return files.filter { it.source == source && (!ownedOnly || it.ownerId == user.id) }
    }
}
