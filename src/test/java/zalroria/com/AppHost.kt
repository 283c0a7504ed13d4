package zalroria.com

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LiveData

import backend.Backend

import com.squareup.picasso.PicassoProvider

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

    /** The manifest's launcher activity, started as the device's launcher would. */
    fun launch(): Activity {
        backend
        // A device creates the manifest's providers; Picasso takes its Context from its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName)
        val launcher = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(home, 0).single().activityInfo.name
        return start(home.setClassName(RuntimeEnvironment.getApplication(), launcher))
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** Runs the main looper until the app starts another activity, and starts it. */
    fun next(seconds: Long = 10): Activity {
        var started: Intent? = null
        idleUntil(seconds) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        return start(started!!)
    }

    /** The texts of the visible views, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every view under [view], itself first. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The latest snackbar's text, once one shows. */
    fun snackbar(activity: Activity): String {
        idleUntil { views(activity.window.decorView).any { it.id == R.id.snackbar_text } }
        return (views(activity.window.decorView).last { it.id == R.id.snackbar_text } as TextView).text.toString()
    }

    /** The intent of the activity the app started last, once the main looper has run. */
    fun nextStarted(): Intent {
        idleUntil { true }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }
}
