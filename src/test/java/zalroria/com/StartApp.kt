package zalroria.com

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import zalroria.com.view.MainActivity

import java.io.File

/**
 * The start (kept out of the test run; `mvn -B -ntp test -Dtest=StartApp`): the backend stand-in
 * on loopback, then the manifest's launcher activity with the manifest's Application under
 * Robolectric, followed until the main screen shows. Prints what each screen shows and saves a
 * picture of it in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        println("Backend stand-in at " + AppHost.backend.url("/"))
        var screen = AppHost.launch()
        show(screen)
        while (screen !is MainActivity) {
            screen = AppHost.next()
            show(screen)
        }
        AppHost.idleUntil { AppHost.texts(screen.window.decorView).size > 5 }
        show(screen)
    }

    private fun show(activity: Activity) {
        val view = activity.window.decorView
        val name = activity.javaClass.simpleName
        println("== $name: " + AppHost.texts(view).joinToString(" | "))
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, WIDTH, HEIGHT)
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: $file")
    }

    companion object {
        const val WIDTH = 480
        const val HEIGHT = 800
    }
}
