/*
 * Registers the account routes on a Backend and answers each from the shared in-memory users list,
 * wrapped in the success or failure envelope that Backend builds. Sign-in finds a user by userName
 * or e-mail, ignoring case, and compares the password as plain text. It also appends the device id
 * to that user's devices array. Sign-up checks its fields, then adds a user whose userId is the
 * largest existing id plus one. A picture upload parses the multipart body by hand and registers a
 * new route that serves the image bytes. Backend.start calls accountRoutes before the dispatcher
 * is set.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import okhttp3.mockwebserver.MockResponse

import okio.Buffer

/**
 * Accounts of the stand-in: sign-in, forgot password, creator id check, sign-up, the profile (read,
 * edit, picture upload), clear history and device logout, all on the users list.
 */
internal fun Backend.accountRoutes() {
    route("api_ml/signIn") { signIn(it.params) }
    route("api_ml/forgotPassword") { call ->
        val email = call.params.text("email")?.trim() ?: return@route failure(Backend.INCOMPLETE_DATA, "E-mail is required")
        if (users.none { it.text("email").equals(email, ignoreCase = true) }) failure(INVALID_EMAILID, "No account uses $email")
        else said("We have sent the instructions to reset your password to $email")
    }
    route("api_ml/checkUserNameAvailability") { call ->
        val name = call.params.text("userName")?.trim() ?: return@route failure(Backend.INCOMPLETE_DATA, "Creator ID is required")
        val free = account(name) == null
        said(if (free) "$name is available" else "$name is already taken", "isAvailable" to free)
    }
    route("api_ml/signup") { signUp(it.params) }
    route("api_ml/getUserProfileDetail") { call ->
        user(call.params.long("userId"))?.let { success("userModal" to profile(it)) } ?: failure(Backend.INVALID_USER, "Unknown user")
    }
    route("api_ml/editUserDetail") { call ->
        val user = user(call.params.long("userId")) ?: return@route failure(Backend.INVALID_USER, "Unknown user")
        listOf("firstName", "mobileNumber").forEach { key -> call.params.text(key)?.let { user.addProperty(key, it) } }
        said("Profile updated", "userModal" to profile(user))
    }
    route("api_ml/ftpUploadRequest") { uploadPicture(it) }
    route("api_ml/clearHistory") { call ->
        val user = user(call.params.long("userId")) ?: return@route failure(Backend.INVALID_USER, "Unknown user")
        user.remove("history")
        said("History cleared")
    }
    route("api_ml/logoutDevice") { call ->
        val user = user(call.params.long("userId")) ?: return@route failure(Backend.INVALID_USER, "Unknown user")
        user.getAsJsonArray("devices")?.remove(JsonPrimitive(call.params.long("deviceId")))
        said("Logged out")
    }
}

private const val EXISTING_DATA = "FC105"
private const val INVALID_EMAILID = "FC106"

/** A success answer with [message] as its responseMessage. */
private fun Backend.said(message: String, vararg fields: Pair<String, Any?>): JsonObject =
    success(*fields).apply { addProperty("responseMessage", message) }

/** The user whose login id (userName) or e-mail is [id], ignoring case. */
private fun Backend.account(id: String): JsonObject? =
    users.firstOrNull { it.text("userName").equals(id, ignoreCase = true) || it.text("email").equals(id, ignoreCase = true) }

/** A user as UserModal reads it; the password stays on the server. */
private fun Backend.profile(user: JsonObject): JsonObject = JsonObject().apply {
    val id = user["userId"].asLong
    addProperty("userId", id)
    listOf("userName", "firstName", "email", "countryCode", "mobileNumber", "userType").forEach { add(it, user[it]) }
    addProperty("activeStatus", userStatus(id))
    addProperty("userImageUrl", user.text("userImageUrl") ?: url("/media/user/$id.png"))
}

/** Login id (user name or e-mail) and password; the device signing in is kept on the user. */
private fun Backend.signIn(params: JsonObject): JsonObject {
    val user = params.text("userName")?.trim()?.let { account(it) }
    if (user == null || user.text("password") != params.text("password")) return failure(Backend.INVALID_USER, "Invalid login id or password")
    val device = params.text("deviceId")?.toLongOrNull() ?: 0L
    val signedIn = user.getAsJsonArray("devices") ?: JsonArray().also { user.add("devices", it) }
    if (device > 0 && !signedIn.contains(JsonPrimitive(device))) signedIn.add(device)
    return success(
        "user" to profile(user),
        "deviceDetails" to mapOf("userId" to user["userId"].asLong, "deviceType" to 1, "deviceId" to device, "uuId" to devices.getOrNull(device.toInt() - 1))
    )
}

/** User type 4 (creator) signs up with a creator id, which is also the login name; 3 (viewer) with the e-mail. */
private fun Backend.signUp(params: JsonObject): JsonObject {
    val fields = listOf("firstName", "email", "countryCode", "mobileNumber", "password").associateWith { params.text(it)?.trim().orEmpty() }
    val type = params.text("userType")
    val creatorId = params.text("creatorId")?.trim()
    if (fields.values.any { it.isEmpty() } || type !in listOf("3", "4") || (type == "4" && creatorId.isNullOrEmpty()))
        return failure(Backend.INCOMPLETE_DATA, "Fill in every field")
    if (account(fields.getValue("email")) != null) return failure(EXISTING_DATA, "${fields["email"]} is already registered")
    if (type == "4" && account(creatorId!!) != null) return failure(EXISTING_DATA, "$creatorId is already taken")
    val user = JsonObject().apply {
        addProperty("userId", (users.maxOfOrNull { it["userId"].asLong } ?: 0L) + 1)
        addProperty("userName", if (type == "4") creatorId else fields["email"])
        fields.forEach { (key, value) -> addProperty(key, value) }
        addProperty("userType", type)
        addProperty("activeStatus", 1)
    }
    users.add(user)
    return said("Your account has been created. Sign in to continue.")
}

/** Multipart userId + userImage: the picture is kept and served at the address answered. */
private fun Backend.uploadPicture(call: Backend.Call): JsonObject {
    val parts = multipart(call)
    val user = parts["userId"]?.let { user(String(it.second).trim().toLongOrNull() ?: Backend.GUEST) }
        ?: return failure(Backend.INVALID_USER, "Unknown user")
    val image = parts["userImage"]?.second?.takeIf { it.isNotEmpty() } ?: return failure(Backend.INCOMPLETE_DATA, "userImage is required")
    val path = "uploads/user/${user["userId"].asLong}-${System.nanoTime()}.jpg"
    route(path) { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(image)) }
    user.addProperty("userImageUrl", url("/$path"))
    return said("Profile picture updated", "userModal" to profile(user), "imageUrl" to url("/$path"))
}

/** The parts of a multipart/form-data body by name: (file name, bytes). */
private fun multipart(call: Backend.Call): Map<String, Pair<String?, ByteArray>> {
    val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
    if (boundary.isNullOrEmpty()) return emptyMap()
    val text = String(call.raw, Charsets.ISO_8859_1)
    return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { part ->
        val head = part.substringBefore("\r\n\r\n")
        val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
        val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        name to (file to body.toByteArray(Charsets.ISO_8859_1))
    }
}
