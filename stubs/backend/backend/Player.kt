/*
 * Keeps each Backend's player records in a WeakHashMap. Reactions are keyed by the pair (user,
 * video), so a new reaction replaces the old one. A displayed like or dislike count is the seeded
 * count plus the matching recorded reactions. The analytics socket route upgrades the request to a
 * websocket that records every text message, and the ads route answers with an empty VAST
 * document. hls splits videoDuration, in milliseconds, into SEGMENTS (3) parts and serves a VOD
 * playlist plus synthetic MPEG-TS segments. Each segment is three 188-byte packets: PAT, PMT and
 * one video PES. For example, videoDuration 30000 gives 10 s per segment, so TARGETDURATION is 10
 * and segment 2 carries PTS 2 × 10 × 90000 = 1800000.
 */
package backend

import com.google.gson.JsonObject

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

import okio.Buffer

import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.WeakHashMap

/**
 * What the player's endpoints keep: each user's reaction to each video, the reports filed, and what
 * the analytics websocket, the analytics REST call and the ad tag address received.
 */
internal class PlayerRecords {
    val reactions = mutableMapOf<Pair<Long, Int>, Int>()
    val reports = mutableListOf<JsonObject>()
    val socketMessages: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    val restEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf<JsonObject>())
    val adRequests: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
}

private val records = WeakHashMap<Backend, PlayerRecords>()

internal val Backend.player: PlayerRecords
    get() = synchronized(records) { records.getOrPut(this) { PlayerRecords() } }

/** The player's endpoints: related videos, reactions, favourites, reports, analytics and the ad tag. */
internal fun Backend.playerRoutes() {
    route("api_ml/getRelatedVideos") { relatedVideos(it.params) }
    route("api_ml/userReaction") { userReaction(it.params) }
    route("api_ml/addFavourite") { favourite(it.params, true) }
    route("api_ml/deleteFavourite") { favourite(it.params, false) }
    route("api_ml/addUserReportedContent") { report(it.params) }
    route("analytics/SaveOrUpdateVideoPlayDetails") { player.restEvents.add(it.params); success() }
    route("analytics/socket") {
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                player.socketMessages.add(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
        })
    }
    // An ad tag answered with an empty VAST document: no ad to play.
    route("ads") {
        player.adRequests.add(it.request.path)
        MockResponse().setHeader("Content-Type", "application/xml").setBody("<VAST version=\"3.0\"/>")
    }
}

private fun Backend.video(params: JsonObject, key: String, viewer: Long): JsonObject? {
    val id = params.text(key)?.toIntOrNull() ?: return null
    return visibleVideos(viewer).firstOrNull { it["id"].asInt == id }
}

private fun Backend.likes(video: JsonObject, emoji: Int): Int {
    val id = video["id"].asInt
    val seeded = video[if (emoji == LIKE) "likeCount" else "dislikeCount"].asInt
    return seeded + player.reactions.count { (key, value) -> key.second == id && value == emoji }
}

/** The video with its counts, the viewer's reaction and its share address, and the other videos of its genre. */
private fun Backend.relatedVideos(params: JsonObject): JsonObject {
    val viewer = params.long("userId")
    val video = video(params, "mediaId", viewer) ?: return failure(Backend.INCOMPLETE_DATA, "Video not found")
    val main = item(video, viewer).apply {
        addProperty("likeCount", likes(video, LIKE).toString())
        addProperty("dislikeCount", likes(video, DISLIKE).toString())
        addProperty("emojiId", player.reactions[viewer to video["id"].asInt] ?: 0)
    }
    val related = visibleVideos(viewer).filter { it["genreId"].asInt == video["genreId"].asInt && it !== video }
    return success(
        "contentList" to mapOf(
            "packageStatus" to packageStatus(viewer),
            "userStatus" to userStatus(viewer).toString(),
            "relatedVideos" to mapOf("mainObject" to listOf(main), "relatedObject" to related.map { item(it, viewer) })
        )
    )
}

/** OP105: the user's like (1) or dislike (2) replaces their earlier reaction to the video. */
private fun Backend.userReaction(params: JsonObject): JsonObject {
    val viewer = params.long("userId")
    if (user(viewer) == null) return failure(Backend.INVALID_USER, "Please register to react")
    val emoji = params.text("emojiId")?.toIntOrNull()?.takeIf { it == LIKE || it == DISLIKE }
    if (params.text("operationCode") != "OP105" || emoji == null) return failure(Backend.INCOMPLETE_DATA, "Unknown reaction")
    val video = video(params, "contentId", viewer) ?: return failure(Backend.INCOMPLETE_DATA, "Video not found")
    player.reactions[viewer to video["id"].asInt] = emoji
    return success()
}

private fun Backend.favourite(params: JsonObject, add: Boolean): JsonObject {
    val viewer = params.long("userId")
    if (user(viewer) == null) return failure(Backend.INVALID_USER, "Please register to keep favourites")
    val video = video(params, "mediaId", viewer) ?: return failure(Backend.INCOMPLETE_DATA, "Video not found")
    val mine = favourites.getOrPut(viewer) { mutableSetOf() }
    return if (add) {
        mine.add(video["id"].asInt)
        success().apply { addProperty("responseMessage", "Added to favourites") }
    } else {
        mine.remove(video["id"].asInt)
        success().apply { addProperty("responseMessage", "Removed from favourites") }
    }
}

private fun Backend.report(params: JsonObject): JsonObject {
    val viewer = params.long("reportingUser")
    if (user(viewer) == null) return failure(Backend.INVALID_USER, "Please register to report")
    val reason = params.text("inappropriateId")?.toIntOrNull()
    if (data.getAsJsonArray("inappropriateContentsList").none { it.asJsonObject["id"].asInt == reason })
        return failure(Backend.INCOMPLETE_DATA, "Choose a reason")
    video(params, "mediaId", viewer) ?: return failure(Backend.INCOMPLETE_DATA, "Video not found")
    player.reports.add(params)
    return success().apply { addProperty("responseMessage", "Thank you, the video has been reported") }
}

/**
 * A video's HLS media playlist (media/video/<id>/index.m3u8): its duration in [SEGMENTS] segments,
 * each a tiny MPEG-TS holding one H.264 1280x720 picture's headers (a player learns the track from
 * them; nothing in it is meant to be decoded).
 */
internal fun Backend.hls(path: String): MockResponse {
    val (id, file) = path.removePrefix("media/video/").split('/').let { it[0] to it.getOrNull(1) }
    val video = videos.firstOrNull { it["id"].asString == id } ?: return MockResponse().setResponseCode(404)
    val seconds = video["videoDuration"].asLong / 1000.0 / SEGMENTS
    if (file == "index.m3u8") {
        val playlist = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:${Math.ceil(seconds).toInt()}\n")
        playlist.append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        repeat(SEGMENTS) { playlist.append("#EXTINF:${"%.3f".format(java.util.Locale.US, seconds)},\n$it.ts\n") }
        return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist.append("#EXT-X-ENDLIST\n").toString())
    }
    val number = file?.removeSuffix(".ts")?.toIntOrNull()?.takeIf { it in 0 until SEGMENTS } ?: return MockResponse().setResponseCode(404)
    return MockResponse().setHeader("Content-Type", "video/mp2t").setBody(Buffer().write(segment((number * seconds * 90000).toLong())))
}

/** One MPEG-TS segment: the program tables, then one PES at [pts] (90 kHz) with AUD, SPS, PPS and an IDR slice. */
private fun segment(pts: Long): ByteArray {
    val start = byteArrayOf(0, 0, 0, 1)
    val sps = bytes(0x67, 0x42, 0xC0, 0x1F) + rbsp(ue(0) + ue(0) + ue(2) + ue(1) + "0" + ue(1280 / 16 - 1) + ue(720 / 16 - 1) + "1100")
    val pps = bytes(0x68) + rbsp(ue(0) + ue(0) + "00" + ue(0) + ue(0) + ue(0) + "000" + "1" + "1" + "1" + "100")
    val idr = bytes(0x65) + rbsp(ue(0) + ue(7) + ue(0) + "0000" + ue(0) + "00" + "1")
    val es = start + bytes(0x09, 0xF0) + start + sps + start + pps + start + idr
    val pesHeader = bytes(0, 0, 1, 0xE0, 0, 0, 0x80, 0x80, 5) + bytes(
        0x21 or ((pts shr 29) and 0x0E).toInt(), ((pts shr 22) and 0xFF).toInt(),
        0x01 or ((pts shr 14) and 0xFE).toInt(), ((pts shr 7) and 0xFF).toInt(), 0x01 or ((pts shl 1) and 0xFE).toInt()
    )
    val out = ByteArrayOutputStream()
    out.write(packet(0, bytes(0) + section(0x00, bytes(0x00, 0x01, 0xF0, 0x00))))
    out.write(packet(PMT_PID, bytes(0) + section(0x02, bytes(0xE1, 0x00, 0xF0, 0x00, 0x1B, 0xE1, 0x00, 0xF0, 0x00))))
    out.write(packet(VIDEO_PID, pesHeader + es))
    return out.toByteArray()
}

/** A PSI section with id extension 1, version 0, and its CRC. */
private fun section(table: Int, body: ByteArray): ByteArray {
    val length = 5 + body.size + 4
    val head = bytes(table, 0xB0 or (length shr 8), length and 0xFF, 0x00, 0x01, 0xC1, 0x00, 0x00) + body
    val crc = crc32(head)
    return head + bytes(crc ushr 24, (crc ushr 16) and 0xFF, (crc ushr 8) and 0xFF, crc and 0xFF)
}

/** A 188-byte TS packet starting a unit, filled out with adaptation-field stuffing. */
private fun packet(pid: Int, payload: ByteArray): ByteArray {
    val stuffing = 183 - payload.size
    val adaptation = if (stuffing == 0) bytes(0) else bytes(stuffing, 0x00) + ByteArray(stuffing - 1) { 0xFF.toByte() }
    return bytes(0x47, 0x40 or (pid shr 8), pid and 0xFF, 0x30) + adaptation + payload
}

private fun crc32(data: ByteArray): Int {
    var crc = -1
    for (b in data) {
        crc = crc xor ((b.toInt() and 0xFF) shl 24)
        repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
    }
    return crc
}

private fun ue(value: Int): String = Integer.toBinaryString(value + 1).let { "0".repeat(it.length - 1) + it }

private fun rbsp(bits: String): ByteArray =
    (bits + "1").let { it.padEnd((it.length + 7) / 8 * 8, '0') }.chunked(8).map { it.toInt(2).toByte() }.toByteArray()

private fun bytes(vararg values: Int): ByteArray = ByteArray(values.size) { values[it].toByte() }

private const val SEGMENTS = 3
private const val PMT_PID = 0x1000
private const val VIDEO_PID = 0x100
private const val LIKE = 1
private const val DISLIKE = 2
