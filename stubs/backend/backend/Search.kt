package backend

import backend.Backend.Companion.GUEST

import com.google.gson.JsonObject

/**
 * Search and favourites: a keyword matches a video's title or one of its tags' names (any case);
 * favourites are the viewer's entries in Backend.favourites, the latest added first. An empty page
 * answers FC101 with its message, as the screens expect.
 */
internal fun Backend.searchRoutes() {
    route("api_ml/characterSearch") { suggestions(it.params) }
    route("api_ml/getSearchResult") { searchResult(it.params) }
    route("api_ml/getFavourite") { favouriteList(it.params) }
}

private const val NO_DATA = "FC101"

private fun Backend.tagNames(video: JsonObject): List<String> {
    val ids = video.getAsJsonArray("tags")?.map { it.asInt }.orEmpty()
    return data.getAsJsonArray("tags").map { it.asJsonObject }.filter { it["id"].asInt in ids }.map { it["tagName"].asString }
}

private fun Backend.matching(key: String, viewer: Long): List<JsonObject> =
    visibleVideos(viewer).filter { video -> video["title"].asString.contains(key, true) || tagNames(video).any { it.contains(key, true) } }

/** The titles and tag names that hold the typed text. */
private fun Backend.suggestions(params: JsonObject): JsonObject {
    val key = params.text("keyWord")?.trim().orEmpty()
    if (key.isEmpty()) return success("title" to emptyList<String>())
    val titles = visibleVideos(GUEST).map { it["title"].asString }.filter { it.contains(key, true) }
    val tags = data.getAsJsonArray("tags").map { it.asJsonObject["tagName"].asString }.filter { it.contains(key, true) }
    return success("title" to (titles + tags).distinct())
}

private fun Backend.searchResult(params: JsonObject): JsonObject {
    val viewer = params.long("userId")
    val key = params.text("keyWord")?.trim().orEmpty()
    val (items, nextPage) = page(if (key.isEmpty()) emptyList() else matching(key, viewer), params)
    if (items.isEmpty()) return failure(NO_DATA, "No results found")
    return success(
        "contentList" to mapOf(
            "nextPage" to nextPage,
            "packageStatus" to packageStatus(viewer).toString(),
            "userStatus" to userStatus(viewer).toString(),
            "uploadedDataList" to items.map { item(it, viewer) }
        )
    )
}

private fun Backend.favouriteList(params: JsonObject): JsonObject {
    val viewer = params.long("userId")
    val ids = favourites[viewer].orEmpty().reversed()
    val (items, nextPage) = page(ids.mapNotNull { id -> visibleVideos(viewer).firstOrNull { it["id"].asInt == id } }, params)
    if (items.isEmpty()) return failure(NO_DATA, "No data found")
    return success(
        "contentList" to mapOf(
            "nextPage" to nextPage.toString(),
            "userStatus" to userStatus(viewer),
            "uploadedDataList" to items.map { item(it, viewer) }
        )
    )
}
