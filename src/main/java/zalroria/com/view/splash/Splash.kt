/*
 * Runs the launch checks: it registers the device if needed, fetches reference data and opens
 * MainActivity once both are done. onCreate checks connectivity first. With no connection, it
 * hides the loader, shows a refresh icon and an error text. With a connection, a stored flag
 * decides whether registerDevice runs alongside getBasicData_2. Each observer sets its own flag
 * and then calls gotoHome_. gotoHome_ goes ahead only when basicData and deviceid are both true,
 * so the two responses can arrive in either order.
 */
package zalroria.com.view.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.github.ybq.android.spinkit.SpinKitView

import zalroria.com.App
import zalroria.com.R
import zalroria.com.model.account.device.ResRegisterDevice
import zalroria.com.model.staticcontents.ResAllStatic
import zalroria.com.model.upload.genere.GenreData
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAppCompactActivity
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.view.MainActivity
import zalroria.com.view.account.login.LoginViewModel

class Splash : BaseAppCompactActivity() {
    private val SPLASH_DELAY =
        2000L
    private var mDelayHandler: Handler? = null
    /**
     * Set true only when getBasicData_2 receives response code SC101.
     */
    var basicData = false
    var splashViewModel: SplashViewModel = SplashViewModel()
    var genre_list: ArrayList<GenreData> = arrayListOf()
    /**
     * Starts true, so an already registered device waits only for the basic data. onCreate clears
     * it before registering, and only a successful registration sets it back.
     */
    var deviceid = true
    private val viewModel = LoginViewModel()
    /**
     * Storage key for the registration flag, read in onCreate and written in registerDevice.
     */
    var PREF_ISREGISTERED = "isregistered"


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        if (NetworkUtils.isInternetAvailable()) {
            if (DataRepository.getInstance().local().storage().getBoolean(PREF_ISREGISTERED)) {
                getBasicData_2()
            } else {
                deviceid = false
                // Both requests start at once without waiting for each other. Neither call order
                // matters, because gotoHome_ checks both flags.
                registerDevice()
                getBasicData_2()
            }
        } else {
            findViewById<SpinKitView>(R.id.loader).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.refresh).visibility = View.VISIBLE
            findViewById<TextView>(R.id.err_splash).text =
                getString(R.string.no_internet_connection)
        }
        // Retry by restarting this activity
        findViewById<AppCompatImageView>(R.id.refresh).setOnClickListener {
            findViewById<SpinKitView>(R.id.loader).visibility = View.VISIBLE
            // This is the activity's own launch intent. Finishing and starting it again reruns
            // onCreate, including the connectivity check.
            val intent = intent
            finish()
            startActivity(intent)
        }

    }


    // Opens the home screen once both the device registration and the basic data are done
    private fun gotoHome_() {
        if (basicData && deviceid) {
            startAnimatedActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }
    }


    private fun registerDevice() {
        // The request carries the UUID from App.UUID, plus a fixed friendly name and device type.
        val map = HashMap<String, String>()
        map["uuid"] = App.UUID()
        map["friendlyName"] = "Android"
        map["deviceType"] = "1"
        viewModel.registerDevice(map).observe(this, Observer<ResRegisterDevice> {
            // A null emission throws here instead of being skipped.
            it ?: throw NullPointerException()
            if (it.responseCode == "SC101") {
                deviceid = true
                // Storing the flag makes later launches skip registration. The returned device id
                // is kept under user_device_id.
                DataRepository.getInstance().local().storage()
                    .putBoolean(PREF_ISREGISTERED, true)
                DataRepository.getInstance().local().storage()
                    .putLong("user_device_id", it.deviceDetails.deviceId)
                gotoHome_()
            } else {
                // On any other code, deviceid stays false, so gotoHome_ will not open the home
                // screen in this launch.
                findViewById<TextView>(R.id.err_splash).text =
                    it.responseMessage
            }
        })
    }

    private fun getBasicData_2() {
        val map = HashMap<String, String>()
        map["keyWord"] = ""
        map["pageFrom"] = "-1"
        viewModel.getBasicData(map).observe(this, Observer<ResAllStatic> {
            it ?: throw NullPointerException()
            if (it.responseCode == "SC101") {
                basicData = true
                // The lists are cached locally before gotoHome_ runs, so they are stored before
                // MainActivity starts.
                DataRepository.getInstance().local().putCountry(it.countries)
                DataRepository.getInstance().local().putTag(it.tags)
                DataRepository.getInstance().local().putGenre(it.genreList)
                DataRepository.getInstance().local()
                    .putInapropriate(it.inappropriateContentsList)

                gotoHome_()

            } else {
                findViewById<TextView>(R.id.err_splash).text = it.responseMessage
            }
        })


    }

}
