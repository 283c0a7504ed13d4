package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A user's bio with their videos a page at a time (newest first), following and editing a video.
 * Who follows a user is kept on that user's record, under "followers".
 */
internal fun Backend.usersRoutes() {
    route("api_ml/getUserBioGraphy") { bio(it.params) }
    route("api_ml/followerRequest") { follow(it.params) }
    route("api_ml/videoEdit") { editVideo(it.params) }
}

private fun Backend.followers(user: JsonObject): JsonArray =
    user.getAsJsonArray("followers") ?: JsonArray().also { user.add("followers", it) }

/** userId: whose bio; loginId: who looks. userStatus and packageStatus are the viewer's. */
private fun Backend.bio(params: JsonObject): JsonObject {
    val owner = params.text("userId")?.toLongOrNull()?.let { user(it) } ?: return failure(Backend.INVALID_USER, "User not found")
    val ownerId = owner["userId"].asLong
    val viewer = params.long("loginId")
    val uploads = visibleVideos(viewer).filter { it["userId"].asLong == ownerId }.reversed()
    val (items, nextPage) = page(uploads, params)
    return success(
        "userBioList" to mapOf(
            "name" to owner.text("firstName"),
            "imageUrl" to url("/media/user/$ownerId.png"),
            "followStatus" to followers(owner).contains(JsonPrimitive(viewer)),
            "totalVideos" to uploads.size,
            "followersCount" to followers(owner).size(),
            "nextPage" to nextPage,
            "userStatus" to userStatus(viewer),
            "packageStatus" to packageStatus(viewer),
            "uploadedDataList" to items.map { video ->
                item(video, viewer).apply { addProperty("uploadStatus", video.text("uploadStatus") ?: "Success") }
            }
        )
    )
}

/** Follows userId for loginId, or unfollows when already following; followStatus is the new state. */
private fun Backend.follow(params: JsonObject): JsonObject {
    val followed = params.text("userId")?.toLongOrNull()?.let { user(it) } ?: return failure(Backend.INVALID_USER, "User not found")
    val viewer = params.long("loginId")
    if (user(viewer) == null || viewer == followed["userId"].asLong) return failure(Backend.INVALID_USER, "Cannot follow this user")
    val followers = followers(followed)
    val wasFollowing = followers.remove(JsonPrimitive(viewer))
    if (!wasFollowing) followers.add(viewer)
    return success("followStatus" to !wasFollowing)
}

private fun Backend.editVideo(params: JsonObject): JsonObject {
    val video = params.text("mediaId")?.toIntOrNull()?.let { id -> videos.firstOrNull { it["id"].asInt == id } }
        ?: return failure(Backend.INCOMPLETE_DATA, "Video not found")
    val title = params.text("title")?.takeIf { it.isNotBlank() } ?: return failure(Backend.INCOMPLETE_DATA, "title is required")
    val description = params.text("description")?.takeIf { it.isNotBlank() } ?: return failure(Backend.INCOMPLETE_DATA, "description is required")
    val genre = params.text("genre")?.toIntOrNull()?.takeIf { id -> data.getAsJsonArray("genreList").any { it.asJsonObject["genreId"].asInt == id } }
        ?: return failure(Backend.INCOMPLETE_DATA, "Unknown genre")
    val privacy = params.text("privacy")?.toIntOrNull()?.takeIf { it == 1 || it == 2 } ?: return failure(Backend.INCOMPLETE_DATA, "Unknown privacy")
    video.addProperty("title", title)
    video.addProperty("description", description)
    video.addProperty("genreId", genre)
    video.addProperty("privacy", privacy)
    return success().apply { addProperty("responseMessage", "Video details updated") }
}
