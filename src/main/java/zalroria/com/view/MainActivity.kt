/*
 * Hosts the app's main screen: a toolbar, a bottom navigation bar that swaps dashboard fragments
 * into one container, and an options menu for search and upload. On creation it sets up Firebase
 * and the notification channel, shows the list-all fragment, then fetches the Firebase instance
 * token and passes it to MainActivityViewModel, which sends it along with the stored user and
 * device ids. The long stored under "user_userId" decides guest versus signed-in behaviour: a
 * value of 2, which is also the default when the key is absent, opens the guest profile and puts
 * uploads behind a register dialog. Back presses exit only when two arrive within two seconds.
 */
package zalroria.com.view

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import zalroria.com.R
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAppCompactActivity
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.dashboard.all.ListAllFragment
import zalroria.com.view.dashboard.home.HomeFragment
import zalroria.com.view.dashboard.premium.PremiumFragment
import zalroria.com.view.dashboard.profile.ProfileGuestFragment
import zalroria.com.view.dashboard.profile.ProfilePremiumFragment
import zalroria.com.view.dashboard.trending.TrendingFragment
import zalroria.com.view.search.Search
import zalroria.com.view.upload.UploadMedia
import zalroria.com.view.upload.UploadPermissionActivity
import org.jetbrains.anko.startActivity

class MainActivity : BaseAppCompactActivity() {

    /**
     * Time in milliseconds of the last back press; starting at 0 means the first press can only
     * show the toast.
     */
    var backPressed: Long = 0
    private var viewModel: MainActivityViewModel = MainActivityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        FirebaseApp.initializeApp(this)
        // Runs before any notification is posted from this screen, so the channel exists and the
        // launch intent's extras are logged early.
        notificationHandler()
        setSupportActionBar(findViewById<Toolbar>(com.zalroria.R.id.toolbar))
        supportActionBar?.title = ""
        Log.d("DATA==", "==" + DataRepository.getInstance().local().storage().getLong("user_userId", 2))

        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // When the stored user type is "4", the premium tab is removed before the user can select
        // it.
        if (DataRepository.getInstance().local().userType == "4")
            findViewById<BottomNavigationView>(R.id.navigation).menu.removeItem(R.id.navigation_premium)
        // Shows the list-all fragment at start, the same one the home tab opens.
        openFragment(ListAllFragment())


        // Asynchronous: the token arrives after onCreate returns, and the listener runs only once
        // the task completes.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure, the error is logged and nothing is sent, so the backend keeps
                    // whatever token it had before.
                    if (Log.isLoggable(loggerTag, Log.INFO))
                        Log.i(
                            loggerTag,
                            "getInstanceId failed " + task.exception
                        )
                    return@OnCompleteListener
                }
                val token = task.result?.token
                if (Log.isLoggable(loggerTag, Log.INFO))
                    Log.i(loggerTag, token?.toString() ?: "null")
                // The token must be set on the shared DeviceDetails before updateFcmToken, which
                // sends that object as it stands.
                viewModel.deviceDetails.notificationId = token
                // The observer is empty: subscribing starts the request for this lifecycle, and
                // its result is ignored.
                viewModel.updateFcmToken().observe(this, Observer {

                })
            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        return when (item.itemId) {
            R.id.menu_search -> {
                startAnimatedActivity(
                    Intent(
                        this@MainActivity,
                        Search::class.java
                    )
                )
                true
            }
            R.id.menu_add_video -> {
                // A stored id of 2, or a missing id that defaults to 2, takes the else branch and
                // shows the register dialog in place of any upload screen.
                if (2L != DataRepository.getInstance().local().storage().getLong("user_userId", 2)) {
                    // Comparing against PERMISSION_DENIED means all three permissions must be
                    // granted; if any one is missing, the permission screen opens.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_DENIED
                        && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_DENIED
                    ) {
                        startActivity<UploadMedia>()
                    } else {
                        startActivity<UploadPermissionActivity>()
                    }

                } else {
                    RegisterWarningDialog(this) .show()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each tab replaces the container content with a new fragment instance and clears the toolbar
     * title; returning true marks the item as selected, while an unknown id returns false and
     * leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.navigation_home -> {
                        openFragment(ListAllFragment())
                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        return true
                    }

                    R.id.navigation_homefeed -> {
                        openFragment(HomeFragment())
                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        return true
                    }

                    R.id.navigation_trending -> {
                        openFragment(TrendingFragment())
                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        return true
                    }

                    R.id.navigation_premium -> {
                        openFragment(PremiumFragment())
                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        return true

                    }

                    R.id.navigation_profile -> {
                        val userID = 2L
                        // Same guest test as the upload menu: an id equal to 2, or absent, opens
                        // the guest profile; any other id opens the premium profile.
                        if (userID == DataRepository.getInstance().local().storage().getLong("user_userId", 2)) {
                            openFragment(ProfileGuestFragment())
                        } else {
                            Log.d("DATA==", "==" + DataRepository.getInstance().local().storage().getLong("user_userId", 2))
                            openFragment(ProfilePremiumFragment())
                        }

                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        return true
                    }
                }
                return false
            }
        }

    /**
     * Replaces whatever occupies the container, so only one dashboard fragment is attached at a
     * time.
     */
    private fun openFragment(fragment: Fragment) {

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        // Each switch adds a back-stack entry with no name.
        transaction.addToBackStack(null)
        transaction.commit()

    }

    private fun notificationHandler() {
        // Notification channels exist only from Android O (API 26); on older versions this step is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager?.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Logs every extra on the launching intent, for example data carried by a tapped
        // notification, but only when INFO logging is enabled for the tag.
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                val value = intent.extras!!.get(key)
                if (Log.isLoggable(loggerTag, Log.INFO))
                    Log.i(
                        loggerTag,
                        "Key: $key Value: $value"
                    )
            }
        }

    }

    override fun onBackPressed() {
        // Exits when this press comes within 2000 ms of the previous one; for example, presses at
        // t=10000 and t=11500 give 12000 > 11500, so the app finishes.
        if (backPressed + 2000 > System.currentTimeMillis()) {
            finishAffinity()
        } else {
            Toast.makeText(this, "Double tap to exit", Toast.LENGTH_SHORT).show()
        }
        // Updated on every press, including the one that shows the toast, so the next press is
        // measured from this one.
        backPressed = System.currentTimeMillis()


    }

}
