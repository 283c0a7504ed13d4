package zalroria.com

import android.os.Looper

import androidx.lifecycle.LiveData

import backend.Backend

import org.robolectric.Shadows.shadowOf

import zalroria.com.utils.AppConstant

/**
 * What a device does for the app under Robolectric: the backend stand-in on loopback with the
 * app's URLs pointed at it, Retrofit's callbacks on the main thread, and the main looper run.
 */
object AppHost {

    val backend: Backend by lazy {
        // Retrofit posts its callbacks to the main thread only on "Dalvik", as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        Backend.start().also {
            AppConstant.BASE_URL = it.url("/")
            AppConstant.UPLOAD_URL = it.url("/upload/")
            AppConstant.ANALYTICS_REST_API = it.url("/analytics/")
            AppConstant.ANALYTICS_URL = it.url("/analytics/socket").replaceFirst("http", "ws")
            AppConstant.ADVERTISEMENT_URL = it.url("/ads?genreId=")
        }
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <T> valueOf(live: LiveData<T>): T {
        idleUntil { live.value != null }
        return live.value!!
    }
}
