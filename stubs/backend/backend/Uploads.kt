package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Tags added by name, and the upload server (UPLOAD_URL is <stand-in>/upload/): a multipart
 * videoUpload by an active user becomes a new video in [Backend.videos], listed from then on.
 */
internal fun Backend.uploadsRoutes() {
    route("api_ml/tagSearchAndAdd") { call ->
        val names = call.params.text("tags")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        if (names.isEmpty()) failure(Backend.INCOMPLETE_DATA, "tags is required")
        else success("tags" to tagIds(names))
    }
    route("upload/videoUpload") { videoUpload(parts(it)) }
}

/** The ids of the named tags; names not known yet are added to the tag list. */
private fun Backend.tagIds(names: List<String>): List<Int> {
    val tags = data.getAsJsonArray("tags")
    return names.map { name ->
        tags.map { it.asJsonObject }.firstOrNull { it.text("tagName").equals(name, ignoreCase = true) }?.get("id")?.asInt
            ?: ((tags.maxOfOrNull { it.asJsonObject["id"].asInt } ?: 0) + 1).also { id ->
                tags.add(JsonObject().apply { addProperty("id", id); addProperty("tagName", name) })
            }
    }.distinct()
}

private class Part(val name: String, val fileName: String?, val body: ByteArray)

private fun parts(call: Backend.Call): List<Part> {
    val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "").orEmpty()
    if (boundary.isEmpty()) return emptyList()
    return String(call.raw, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { section ->
        val head = section.substringBefore("\r\n\r\n", "")
        val name = Regex("; name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("; filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        Part(name, fileName, section.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
}

private fun Backend.videoUpload(parts: List<Part>): JsonObject {
    fun field(name: String) = parts.firstOrNull { it.name == name && it.fileName == null }?.let { String(it.body).trim() }
    val uploader = field("userId")?.toLongOrNull()?.let { user(it) }
    if (uploader == null || uploader["activeStatus"]?.asInt != 1) return failure(Backend.INVALID_USER, "Upload refused: unknown or blocked user")
    val video = parts.firstOrNull { it.name == "video" && it.body.isNotEmpty() } ?: return failure(Backend.INCOMPLETE_DATA, "video is required")
    val title = field("title")?.takeIf { it.isNotEmpty() } ?: return failure(Backend.INCOMPLETE_DATA, "title is required")
    val genre = field("genre")?.toIntOrNull()?.takeIf { id -> data.getAsJsonArray("genreList").any { it.asJsonObject["genreId"].asInt == id } }
        ?: return failure(Backend.INCOMPLETE_DATA, "Unknown genre")
    val names = field("tag").orEmpty().removePrefix("[").removeSuffix("]").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    val id = (videos.maxOfOrNull { it["id"].asInt } ?: 0) + 1
    videos.add(JsonObject().apply {
        addProperty("id", id)
        addProperty("userId", uploader["userId"].asLong)
        addProperty("title", title)
        addProperty("description", field("description").orEmpty())
        addProperty("genreId", genre)
        addProperty("isPremium", 0)
        addProperty("videoDuration", field("duration")?.takeIf { it.isNotEmpty() } ?: "0")
        addProperty("transcodingDate", now())
        addProperty("viewCount", "0")
        add("tags", JsonArray().apply { tagIds(names).forEach { add(it) } })
        addProperty("privacy", field("privacy")?.toIntOrNull() ?: 2)
        addProperty("likeCount", 0)
        addProperty("dislikeCount", 0)
        addProperty("uploadStatus", "Success")
        addProperty("fileName", video.fileName)
        addProperty("fileSize", video.body.size)
        addProperty("thumbnails", parts.count { it.name == "image" && it.body.isNotEmpty() })
    })
    return success().apply { addProperty("responseMessage", "Video uploaded") }
}
