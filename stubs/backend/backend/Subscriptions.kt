package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Packages of the stand-in (data.json "packages"): the list with the viewer's active package
 * marked, and the checkout that activates the package paid for. Payment is not rebuilt: checkout
 * takes the gateway's reference as given, once, for the package's own amount.
 */
internal fun Backend.subscriptionRoutes() {
    route("api_ml/getPackageListForSubscriber") { call ->
        val viewer = call.params.long("userId")
        val active = user(viewer)?.takeIf { packageStatus(viewer) == 1 }
        success("packageList" to packages().map { pack ->
            pack.deepCopy().apply {
                val mine = active != null && active["packageId"]?.asInt == pack["id"].asInt
                addProperty("isActivated", if (mine) 1 else 0)
                if (mine) addProperty("endDate", active!!.text("packageEnd"))
            }
        })
    }
    route("api_ml/checkout") { checkout(it.params) }
}

private fun Backend.packages(): List<JsonObject> = data.getAsJsonArray("packages").map { it.asJsonObject }

private fun Backend.checkout(params: JsonObject): JsonObject {
    val user = user(params.long("userId")) ?: return failure(Backend.INVALID_USER, "Unknown user")
    val pack = packages().firstOrNull { it["id"].asString == params.text("packageId") }
        ?: return failure(Backend.INCOMPLETE_DATA, "Unknown package")
    val reference = params.text("reference")?.takeIf { it.isNotBlank() } ?: return failure(Backend.INCOMPLETE_DATA, "No payment reference")
    if (params.text("amount") != pack["amount"].asString) return failure("FC101", "The amount paid is not the package's price")
    val payments = users.mapNotNull { it.getAsJsonArray("payments") }.flatten().map { it.asString }
    if (reference in payments) return failure("FC105", "This payment has already been used")
    val start = now()
    val end = Calendar.getInstance().apply {
        time = SimpleDateFormat(Backend.DATE, Locale.US).parse(start)!!
        add(Calendar.DAY_OF_YEAR, pack["days"].asInt)
    }.time.let { SimpleDateFormat(Backend.DATE, Locale.US).format(it) }
    (user.getAsJsonArray("payments") ?: JsonArray().also { user.add("payments", it) }).add(reference)
    user.addProperty("packageId", pack["id"].asInt)
    user.addProperty("packageStart", start)
    user.addProperty("packageEnd", end)
    return success(
        "userPackageDetails" to mapOf(
            "userId" to user["userId"].asInt, "packId" to pack["id"].asInt, "days" to pack["days"].asInt,
            "packageAmount" to pack["amount"].asDouble, "startDates" to start, "endDates" to end,
            "gatewayId" to params.text("gatewayId")?.toIntOrNull(), "deviceType" to params.text("deviceType")?.toIntOrNull(),
            "paymentStatus" to 1, "activeStatus" to 1
        )
    ).apply { addProperty("responseMessage", "Your package is active until $end") }
}
