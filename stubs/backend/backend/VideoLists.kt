package backend

import com.google.gson.JsonObject

/**
 * The video lists of the main screen's tabs (home feed, trending, premium), a page at a time.
 */
internal fun Backend.videoListsRoutes() {
    route("api_mo/getHomeData") { call -> contentList(call.params, visibleVideos(call.params.long("userId")).sortedByDescending { it.text("transcodingDate") ?: "" }) }
    route("api_mo/getTrendingVideos") { call -> contentList(call.params, visibleVideos(call.params.long("userId")).sortedByDescending { it.text("viewCount")?.toLongOrNull() ?: 0 }) }
    route("api_mo/getPremiumContents") { call ->
        contentList(call.params, visibleVideos(call.params.long("userId")).filter { it["isPremium"].asInt == 1 }.sortedByDescending { it.text("transcodingDate") ?: "" })
    }
}

/** One page of [videos] for the viewer, with the viewer's account and package status. */
private fun Backend.contentList(params: JsonObject, videos: List<JsonObject>): JsonObject {
    val viewer = params.long("userId")
    val (items, nextPage) = page(videos, params)
    return success(
        "contentList" to mapOf(
            "currentPage" to (params.text("pageFrom")?.toIntOrNull() ?: 0),
            "nextPage" to nextPage,
            "userStatus" to userStatus(viewer),
            "packageStatus" to packageStatus(viewer),
            "uploadedDataList" to items.map { item(it, viewer) }
        )
    )
}
