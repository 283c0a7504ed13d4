package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import okio.Buffer

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Stand-in for the app's backend, which can't be had here: a small working server on 127.0.0.1
 * (a free port) that answers the endpoints the app calls, in the JSON shapes its models read.
 * Its state lives in memory, seeded from data.json beside it; every answer is computed from that
 * state and the request.
 */
class Backend private constructor() : Dispatcher() {

    internal val gson = Gson()
    internal val data: JsonObject =
        Backend::class.java.getResourceAsStream("data.json")!!.use { JsonParser.parseReader(InputStreamReader(it)).asJsonObject }
    private val server = MockWebServer()
    internal val devices = mutableListOf<String>()
    internal val users: MutableList<JsonObject> = data.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    internal val videos: MutableList<JsonObject> = data.getAsJsonArray("videos").map { it.asJsonObject }.toMutableList()
    internal val favourites = mutableMapOf<Long, MutableSet<Int>>()
    private val notificationIds = mutableMapOf<Long, String?>()
    private val routes = mutableMapOf<String, (Call) -> Any>()

    /** One request: its JSON body (empty for other bodies), its raw bytes and the request itself. */
    class Call(val params: JsonObject, val raw: ByteArray, val request: RecordedRequest)

    /** Answers [path] with what [answer] returns: a MockResponse as it is, anything else as JSON. */
    internal fun route(path: String, answer: (Call) -> Any) {
        routes[path] = answer
    }

    init {
        route("api_ml/aboutUs") { appInfo("aboutUs") }
        route("api_ml/terms") { appInfo("terms") }
        route("api_ml/faq") { appInfo("faq") }
        route("api_ml/registerDevice") { registerDevice(it.params) }
        route("api_ml/getAllStaticDetails") { staticDetails() }
        route("api_ml/updateNotificationId") { updateNotificationId(it.params) }
        route("api_mo/getAllVideosBasedOnGenreNew") { videosBasedOnGenre(it.params) }
    }

    /** Paths the app asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

    fun url(path: String): String = server.url(path).toString()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.substringBefore('?').trimStart('/')
        requests.add(path)
        if (path.startsWith("media/")) return media(path)
        val raw = request.body.readByteArray()
        val body = String(raw)
        val params: JsonObject = if (body.startsWith("{")) JsonParser.parseString(body).asJsonObject else JsonObject()
        val answer = routes[path]?.invoke(Call(params, raw, request)) ?: return MockResponse().setResponseCode(404)
        if (answer is MockResponse) return answer
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    internal fun success(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().apply {
        addProperty("responseCode", SUCCESS)
        addProperty("responseMessage", "Success")
        fields.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    internal fun failure(code: String, message: String): JsonObject = JsonObject().apply {
        addProperty("responseCode", code)
        addProperty("responseMessage", message)
    }

    private fun appInfo(page: String): JsonObject = success(page to data.getAsJsonObject("appInfo")[page].asString)

    private fun registerDevice(params: JsonObject): JsonObject {
        val uuid = params.text("uuid") ?: return failure(INCOMPLETE_DATA, "uuid is required")
        if (uuid !in devices) devices.add(uuid)
        return success("deviceDetails" to mapOf("deviceId" to devices.indexOf(uuid) + 1L, "uuId" to uuid))
    }

    private fun staticDetails(): JsonObject = success(
        "countries" to data["countries"],
        "tags" to data["tags"],
        "genreList" to data["genreList"],
        "inappropriateContentsList" to data["inappropriateContentsList"]
    )

    private fun updateNotificationId(params: JsonObject): JsonObject {
        val device = params.text("deviceId")?.toIntOrNull()?.takeIf { it in 1..devices.size }
            ?: return failure(INVALID_USER, "Unknown device")
        notificationIds[params.long("userId")] = params.text("notificationId")
        return success("deviceDetails" to mapOf("deviceId" to device.toLong(), "uuId" to devices[device - 1]))
    }

    /** Genre id 0: every genre with its videos; another genre id: that genre's videos, a page at a time. */
    private fun videosBasedOnGenre(params: JsonObject): JsonObject {
        val viewer = params.long("userId")
        val genreId = params.text("genreId")?.toIntOrNull() ?: 0
        if (genreId == 0) {
            val genres = data.getAsJsonArray("genreList").map { it.asJsonObject }.map { genre ->
                mapOf(
                    "id" to genre["genreId"].asLong,
                    "name" to genre["genre"].asString,
                    "userStatus" to userStatus(viewer),
                    "packageStatus" to packageStatus(viewer),
                    "uploadedVideos" to visibleVideos(viewer).filter { it["genreId"].asInt == genre["genreId"].asInt }.map { item(it, viewer) }
                )
            }
            return success("responseStatus" to 200, "response" to mapOf("videosBasedOnGenre" to genres))
        }
        val (items, nextPage) = page(visibleVideos(viewer).filter { it["genreId"].asInt == genreId }, params)
        return success(
            "response" to mapOf("nextPage" to nextPage, "packageStatus" to packageStatus(viewer), "uploadedDataList" to items.map { item(it, viewer) })
        )
    }

    /** pageFrom "0" is the first page; nextPage is the next one's number, or 0 after the last. */
    internal fun page(list: List<JsonObject>, params: JsonObject): Pair<List<JsonObject>, Int> {
        val number = params.text("pageFrom")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val items = list.drop(number * PAGE_SIZE).take(PAGE_SIZE)
        return items to if ((number + 1) * PAGE_SIZE < list.size) number + 1 else 0
    }

    internal fun user(id: Long): JsonObject? = users.firstOrNull { it["userId"].asLong == id }

    internal fun userStatus(viewer: Long): Int = user(viewer)?.get("activeStatus")?.asInt ?: 1

    internal fun packageStatus(viewer: Long): Int {
        val end = user(viewer)?.text("packageEnd") ?: return 0
        return if (end > now()) 1 else 0
    }

    internal fun now(): String = SimpleDateFormat(DATE, Locale.US).format(Date())

    internal fun visibleVideos(viewer: Long): List<JsonObject> =
        videos.filter { it["privacy"].asInt != PRIVATE || it["userId"].asLong == viewer }

    /** A video as every list and the player read it, for this viewer. */
    internal fun item(video: JsonObject, viewer: Long): JsonObject {
        val id = video["id"].asInt
        val uploader = user(video["userId"].asLong)
        val premium = video["isPremium"].asInt
        val playable = premium == 0 || packageStatus(viewer) == 1 || video["userId"].asLong == viewer
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("userId", video["userId"].asLong)
            listOf("title", "description", "viewCount", "transcodingDate", "videoDuration").forEach { add(it, video[it]) }
            addProperty("userName", uploader?.text("firstName") ?: "")
            addProperty("userImageUrl", url("/media/user/${video["userId"].asLong}.png"))
            addProperty("uploadImageUrl", url("/media/thumb/$id.png"))
            addProperty("contentUrl", url("/media/video/$id/index.m3u8"))
            addProperty("shareUrl", url("/watch/$id"))
            addProperty("isPremium", premium)
            addProperty("isFavourite", if (id in favourites[viewer].orEmpty()) 1 else 0)
            addProperty("playStatus", if (playable) "1" else "0")
            addProperty("genreId", video["genreId"].asInt)
            addProperty("privacy", video["privacy"].asInt)
        }
    }

    /** Thumbnails and pictures: a small solid PNG, its colour taken from the name; videos: their HLS playlist and segments. */
    private fun media(path: String): MockResponse {
        if (path.startsWith("media/video/")) return hls(path)
        if (path.endsWith(".png")) {
            val colour = COLOURS[Math.floorMod(path.hashCode(), COLOURS.size)]
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(solidPng(64, 36, colour)))
        }
        return MockResponse().setResponseCode(404)
    }

    private fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
        val row = ByteArray(1 + width * 3).also { r ->
            for (x in 0 until width) {
                r[1 + x * 3] = (rgb shr 16).toByte(); r[2 + x * 3] = (rgb shr 8).toByte(); r[3 + x * 3] = rgb.toByte()
            }
        }
        val pixels = ByteArrayOutputStream().apply { repeat(height) { write(row) } }.toByteArray()
        val out = ByteArrayOutputStream()
        fun chunk(type: String, body: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(body) }
            DataOutputStream(out).apply { writeInt(body.size); write(type.toByteArray()); write(body); writeInt(crc.value.toInt()) }
        }
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(pixels) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    internal fun JsonObject.long(key: String): Long = text(key)?.toLongOrNull() ?: GUEST

    internal fun JsonObject.text(key: String): String? = (this[key] as? JsonElement)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        const val SUCCESS = "SC101"
        const val INCOMPLETE_DATA = "FC104"
        const val INVALID_USER = "FC102"
        const val GUEST = 2L
        const val PRIVATE = 1
        const val PAGE_SIZE = 8
        const val DATE = "yyyy-MM-dd HH:mm:ss"
        private val COLOURS = intArrayOf(0x1565C0, 0x2E7D32, 0xC62828, 0x6A1B9A, 0xEF6C00, 0x00838F)

        fun start(): Backend = Backend().apply {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            accountRoutes(); subscriptionRoutes()
            playerRoutes()
            commentRoutes()
            searchRoutes()
            videoListsRoutes()
            usersRoutes()
            uploadsRoutes()
            server.dispatcher = this
            server.start(InetAddress.getByName("127.0.0.1"), 0)
        }
    }
}
