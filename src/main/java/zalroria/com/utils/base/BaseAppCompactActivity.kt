package zalroria.com.utils.base

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import org.jetbrains.anko.AnkoLogger
import zalroria.com.R
import zalroria.com.listeners.InternetConnectionListener

/**
 * Base of the app's activities: while in the foreground it is the one told when a request finds
 * the device offline (NetworkUtils.internetConnectionListener).
 */
open class BaseAppCompactActivity : AppCompatActivity(), AnkoLogger, InternetConnectionListener {

    override fun onResume() {
        super.onResume()
        NetworkUtils.internetConnectionListener = this
    }

    override fun onPause() {
        super.onPause()
        if (NetworkUtils.internetConnectionListener === this)
            NetworkUtils.internetConnectionListener = null
    }

    /**
     * Starts the activity with a fade between the two screens.
     */
    fun startAnimatedActivity(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onInternetUnavailable() {
        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "No internet connection")
    }
}
