/*
 * Keeps the comments for each Backend in a WeakHashMap, filled from comments.json on first access
 * with ids numbered in seed order. thread() picks the operation from operationCode while holding
 * the lock on that map. A new comment gets the largest id plus one, and a reply is accepted only
 * under a top-level comment. Listing sorts by id, newest first, and pages through page(); an empty
 * page gives FC101. Deleting a comment also removes its direct replies.
 */
package backend

import backend.Backend.Companion.INCOMPLETE_DATA
import backend.Backend.Companion.INVALID_USER

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.io.InputStreamReader
import java.util.WeakHashMap

/**
 * Comments and replies (api_ml/addAndGetComments, api_ml/addAndGetReply): kept in memory, seeded
 * from comments.json. OP101 adds, OP102 lists a page (newest first), OP103 updates one's own,
 * OP104 deletes. An empty page answers FC101, as the screens expect.
 */
internal fun Backend.commentRoutes() {
    route("api_ml/addAndGetComments") { thread(it.params, reply = false) }
    route("api_ml/addAndGetReply") { thread(it.params, reply = true) }
}

private const val NO_DATA = "FC101"
private val threads = WeakHashMap<Backend, MutableList<JsonObject>>()

/** Every comment and reply, oldest first; a reply has a parentId. */
internal val Backend.comments: MutableList<JsonObject>
    get() = synchronized(threads) { threads.getOrPut(this) { seedComments() } }

private fun Backend.seedComments(): MutableList<JsonObject> {
    val seed = Backend::class.java.getResourceAsStream("comments.json")!!.use { JsonParser.parseReader(InputStreamReader(it)).asJsonObject }
    val all = mutableListOf<JsonObject>()
    fun add(entry: JsonObject, mediaId: String, parentId: Int?) = JsonObject().apply {
        addProperty("id", all.size + 1)
        addProperty("mediaId", mediaId)
        addProperty("userId", entry["userId"].asLong)
        addProperty("comment", entry["comment"].asString)
        addProperty("commentedDate", entry["commentedDate"].asString)
        if (parentId != null) addProperty("parentId", parentId)
        all.add(this)
    }
    seed.getAsJsonArray("comments").map { it.asJsonObject }.forEach { entry ->
        val comment = add(entry, entry["mediaId"].asString, null)
        entry.getAsJsonArray("replies")?.forEach { add(it.asJsonObject, comment.text("mediaId")!!, comment["id"].asInt) }
    }
    return all
}

private fun Backend.thread(params: JsonObject, reply: Boolean): JsonObject = synchronized(threads) {
    when (params.text("operationCode")) {
        "OP101" -> post(params, if (reply) params.text("commentId")?.toIntOrNull() ?: 0 else null)
        "OP102" -> list(params, if (reply) params.text("commentId")?.toIntOrNull() ?: 0 else null)
        "OP103" -> update(params)
        "OP104" -> delete(params)
        else -> failure(INCOMPLETE_DATA, "Unknown operation")
    }
}

private fun Backend.find(id: String?): JsonObject? = comments.firstOrNull { it["id"].asString == id }

private fun Backend.post(params: JsonObject, parentId: Int?): JsonObject {
    val author = user(params.long("userId")) ?: return failure(INVALID_USER, "Sign in to comment")
    val text = params.text("comment")?.takeIf { it.isNotBlank() } ?: return failure(INCOMPLETE_DATA, "comment is required")
    val mediaId = params.text("mediaId")
    if (videos.none { it["id"].asString == mediaId }) return failure(INCOMPLETE_DATA, "Unknown video")
    if (parentId != null && find(parentId.toString()).let { it == null || it.has("parentId") }) return failure(INCOMPLETE_DATA, "Unknown comment")
    val posted = JsonObject().apply {
        addProperty("id", (comments.maxOfOrNull { it["id"].asInt } ?: 0) + 1)
        addProperty("mediaId", mediaId)
        addProperty("userId", author["userId"].asLong)
        addProperty("comment", text)
        addProperty("commentedDate", now())
        if (parentId != null) addProperty("parentId", parentId)
    }
    comments.add(posted)
    return success("id" to posted.text("id"), "comment" to text, "commentedDate" to posted.text("commentedDate"))
}

private fun Backend.list(params: JsonObject, parentId: Int?): JsonObject {
    val thread = comments.filter {
        if (parentId == null) it.text("mediaId") == params.text("mediaId") && !it.has("parentId") else it["parentId"]?.asInt == parentId
    }.sortedByDescending { it["id"].asInt }
    val (items, nextPage) = page(thread, params)
    if (items.isEmpty()) return failure(NO_DATA, if (parentId == null) "No comments yet" else "No replies yet")
    val rows = items.map { entry ->
        val author = entry["userId"].asLong
        JsonObject().apply {
            listOf("id", "userId", "comment", "commentedDate", "mediaId").forEach { add(it, entry[it]) }
            addProperty("user", user(author)?.text("firstName") ?: "")
            addProperty("imageUrl", url("/media/user/$author.png"))
            if (parentId == null) addProperty("replyCount", comments.count { it["parentId"]?.asInt == entry["id"].asInt })
            else addProperty("parentId", parentId.toString())
        }
    }
    val list = if (parentId == null) "commentDataList" to mapOf("nextPage" to nextPage, "commentList" to rows)
    else "replyDataList" to mapOf("nextPage" to nextPage, "replyList" to rows)
    return success(list)
}

private fun Backend.update(params: JsonObject): JsonObject {
    val entry = find(params.text("commentId")) ?: return failure(INCOMPLETE_DATA, "No such comment")
    if (entry["userId"].asLong != params.long("userId")) return failure(INVALID_USER, "Only the author can edit this")
    val text = params.text("comment")?.takeIf { it.isNotBlank() } ?: return failure(INCOMPLETE_DATA, "comment is required")
    entry.addProperty("comment", text)
    return success()
}

private fun Backend.delete(params: JsonObject): JsonObject {
    val entry = find(params.text("commentId")) ?: return failure(INCOMPLETE_DATA, "No such comment")
    comments.removeAll { it === entry || it["parentId"]?.asInt == entry["id"].asInt }
    return success()
}
