/*
 * Holds one process-wide WebSocket that sends analytics events as text. initialize must run before
 * webSocketMessage, because reading the lateinit socket before assignment throws
 * UninitializedPropertyAccessException. Each event is sent as the model's toString, and the
 * listener answers a server-initiated close with a normal closure.
 */
package zalroria.com.utils

import zalroria.com.model.analytics.BasicAnalytics
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

object Analytics {
    private const val NORMAL_CLOSURE_STATUS = 1000
    private lateinit var webSocket: WebSocket

    fun initialize() {
        val request = Request.Builder().url(AppConstant.ANALYTICS_URL).build()
        val listener = EchoWebSocketListener()
        val client = OkHttpClient()
        // newWebSocket connects asynchronously and returns at once, so the socket exists before
        // onOpen fires.
        webSocket = client.newWebSocket(request, listener)

        client.dispatcher().executorService().shutdown()
        output("Initialisation completed")
    }

    fun webSocketMessage(model: BasicAnalytics) {
        // send only queues the text and returns immediately. Its Boolean result, false once the
        // socket is closing or closed, is ignored.
        webSocket.send(model.toString())
        output("data send : $model")
    }

    private fun output(txt: String) {
    }

    private class EchoWebSocketListener : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket?, response: Response?) {
            output("WebSocket connected to ${AppConstant.ANALYTICS_URL}")
        }

        override fun onMessage(webSocket: WebSocket?, text: String) {
            output("onMessage received: $text")
            if (text.contains("chat")) {

            }
        }

        override fun onMessage(webSocket: WebSocket?, bytes: ByteString) {
            output("onMessage received bytes: ${bytes.hex()}")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
            // 1000 is the standard WebSocket normal-closure code. Calling close here completes the
            // closing handshake the server started.
            webSocket.close(NORMAL_CLOSURE_STATUS, null)
            output("Closed: $code / $reason")
        }

        override fun onFailure(webSocket: WebSocket?, t: Throwable, response: Response?) {
            output("Error: ${t.message}")
        }
    }
}
