package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import java.io.InputStreamReader
import java.net.InetAddress

/**
 * Stand-in for the app's backend, which can't be had here: a small working server on 127.0.0.1
 * (a free port) that answers the endpoints the app calls, in the JSON shapes its models read.
 * Its state lives in memory, seeded from data.json beside it; every answer is computed from that
 * state and the request.
 */
class Backend private constructor() : Dispatcher() {

    private val gson = Gson()
    private val data: JsonObject =
        Backend::class.java.getResourceAsStream("data.json")!!.use { JsonParser.parseReader(InputStreamReader(it)).asJsonObject }
    private val server = MockWebServer()
    private val devices = mutableListOf<String>()

    /** Paths the app asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

    fun url(path: String): String = server.url(path).toString()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.substringBefore('?').trimStart('/')
        requests.add(path)
        val body = request.body.readUtf8()
        val params: JsonObject = if (body.startsWith("{")) JsonParser.parseString(body).asJsonObject else JsonObject()
        val answer: Any = when (path) {
            "api_ml/aboutUs", "api_ml/terms", "api_ml/faq" -> appInfo(path.substringAfter('/'))
            "api_ml/registerDevice" -> registerDevice(params)
            "api_ml/getAllStaticDetails" -> staticDetails()
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun success(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().apply {
        addProperty("responseCode", SUCCESS)
        addProperty("responseMessage", "Success")
        fields.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    private fun failure(code: String, message: String): JsonObject = JsonObject().apply {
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

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonElement)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        const val SUCCESS = "SC101"
        const val INCOMPLETE_DATA = "FC104"

        fun start(): Backend = Backend().apply {
            server.dispatcher = this
            server.start(InetAddress.getByName("127.0.0.1"), 0)
        }
    }
}
