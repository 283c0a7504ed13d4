/*
 * Receives Firebase Cloud Messaging pushes and routes them by payload type. A notification payload
 * is broadcast inside the app with a sound, but only while the app is in the foreground. A data
 * payload is turned into a system notification whose tap opens MainActivity. The two checks are
 * independent, so one message carrying both payloads runs both paths. Display is delegated to
 * NotificationUtils, which uses its big-image variant when the data has a non-empty imageUrl.
 */
package zalroria.com.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import zalroria.com.utils.notification.NotificationUtils
import zalroria.com.view.MainActivity
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "skia"
    }

    private var notificationUtils: NotificationUtils? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("6767676891",remoteMessage.data.toString())
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.notification!!.body)
            // handleNotification does nothing when NotificationUtils reports the app as in the
            // background.
            handleNotification(remoteMessage.notification!!.body)
        }

        // Handle the data payload, if there is one.
        if (remoteMessage.data.isNotEmpty()) {
            // The data map is String to String, so every JSON value is a string. The cast only
            // selects JSONObject's Map constructor.
            val json = JSONObject(remoteMessage.data as Map<*, *>)
            handleDataMessage(json)
        }

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer()
    }

    private fun handleNotification(message: String?) {
        if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
            // app is in foreground, broadcast the push message
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("message", message)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)

            // play notification sound
            NotificationUtils(applicationContext).playNotificationSound()
        }
    }

    private fun handleDataMessage(json: JSONObject) {
        Log.e(TAG, "push json: $json")

        // optString returns an empty string for absent keys. So a missing imageUrl falls into the
        // text-only branch, and a missing title or body shows as blank text.
        val imageUrl = json.optString("imageUrl")
        val body = json.optString("body")
        val title = json.optString("title")
        val click_action = json.optString("click_action")

        Log.e("6767676890","imageUrl: $imageUrl")
        Log.e("6767676890","body: $body")
        Log.e("6767676890","title: $title")
        Log.e("6767676890","click_action: $click_action")

        val intent = Intent(applicationContext, MainActivity::class.java)
        // MainActivity can read the pushed body from the message extra when the notification is
        // tapped.
        intent.putExtra("message", body)

        // TextUtils.isEmpty is true for both null and "", so either picks the text-only
        // notification.
        if (TextUtils.isEmpty(imageUrl)) {
            showNotificationMessage(applicationContext, title, body, "2019-02-07 0:19:26", intent)
        } else {
            showNotificationMessageWithBigImage(applicationContext, title, body,"2019-02-07 0:19:26", intent, imageUrl)
        }
    }

    /**
     * Showing notification with text only
     */
    private fun showNotificationMessage(context: Context, title: String, message: String, timeStamp: String, intent: Intent) {
        // A new NotificationUtils replaces the field on every message, so the field only ever
        // holds the latest instance.
        notificationUtils = NotificationUtils(context)
        // NEW_TASK combined with CLEAR_TASK clears any existing task, so the tap starts
        // MainActivity afresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent)
    }

    /**
     * Showing notification with text and image
     */
    private fun showNotificationMessageWithBigImage(context: Context, title: String, message: String, timeStamp: String, intent: Intent, imageUrl: String) {
        notificationUtils = NotificationUtils(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent, imageUrl)
    }

    private fun sendRegistrationToServer() {
    }

}
