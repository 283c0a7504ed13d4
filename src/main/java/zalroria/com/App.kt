/*
 * Application subclass that sets up process-wide state once at startup and exposes it through
 * companion members: the default time-zone id, a TinyDB store, a shared Gson, and initialised
 * Firebase and Paystack SDKs. It registers itself for activity lifecycle callbacks, logging each
 * event and cancelling all of the app's posted notifications whenever any activity is destroyed.
 * The companion also keeps an install-wide UUID in private SharedPreferences and reads and writes
 * the authorization value through TinyDB. The companion's lateinit members are only set in
 * onCreate, so they must not be read before it has run.
 */
package zalroria.com

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import androidx.multidex.MultiDex

import co.paystack.android.PaystackSdk

import com.example.kotlin.myapplication.utils.TinyDB
import com.google.firebase.FirebaseApp
import com.google.gson.Gson

import java.util.TimeZone

class App : Application(), Application.ActivityLifecycleCallbacks {

    lateinit var mNotifcation: NotificationManager


    override fun onActivityPaused(activity: Activity?) {
        Log.d("APPLICATION_APP","pause")
    }

    override fun onActivityResumed(activity: Activity?) {
        Log.d("APPLICATION_APP","resume")
    }

    override fun onActivityStarted(activity: Activity?) {
        Log.d("APPLICATION_APP","start")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        Log.d("APPLICATION_APP","destroy")
        // This runs for every destroyed activity, not only the last one, so notifications are
        // cleared even while other activities stay open.
        removeNotification()
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?)
    {
        Log.d("APPLICATION_APP","save")
    }

    override fun onActivityStopped(activity: Activity?) {
        Log.d("APPLICATION_APP","stop")
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        Log.d("APPLICATION_APP","create")
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here makes the lifecycle methods above receive callbacks for every activity
        // in the process.
        registerActivityLifecycleCallbacks(this);
        // instance is assigned before the lines below because they pass it as the Context for
        // TinyDB, Firebase and Paystack.
        instance = this;
        TIME_ZONE = TimeZone.getDefault().id;
        localStorage = TinyDB(instance)
        gson = Gson()
        FirebaseApp.initializeApp(instance)
        PaystackSdk.initialize(instance);
        // The public key is set only after initialize has run.
        PaystackSdk.setPublicKey("YOUR_PAYSTACK_PUBLIC_KEY");
    }

    override fun attachBaseContext(base: Context){
        super.attachBaseContext(base);
        // Installing in attachBaseContext happens before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    fun removeNotification() {
        Log.d("NotificationRemove","on going")
        // The NotificationManager is fetched again on each call, and the field is only assigned
        // here.
        mNotifcation = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifcation.cancelAll()
    }


    companion object {
        private var AUTHORIZATION = ""
        lateinit var TIME_ZONE: String
            private set
        lateinit var instance: App
            private set
        lateinit var localStorage:TinyDB

        lateinit var gson: Gson

        private var PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
        private var uniqueID: String? = null

        @Synchronized
        fun UUID(): String {
            if (uniqueID == null) {
                val sharedPrefs: SharedPreferences = instance.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE
                )
                uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)
                if (uniqueID == null) {
                    uniqueID = java.util.UUID.randomUUID().toString()
                    val editor = sharedPrefs.edit()
                    editor.putString(PREF_UNIQUE_ID, uniqueID)
                    editor.apply()
                }
            }
            return uniqueID as String
        }

        @Synchronized
        fun AUTHORIZATION(): String {
            // Reads the stored value on each call and refreshes the private field. The !! throws
            // if getString returns null.
            AUTHORIZATION = localStorage.getString("AUTHORIZATION")!!
            return AUTHORIZATION
        }

        @Synchronized
        fun AUTHORIZATION(token: String) {
            // Empty tokens are ignored and any earlier value is kept. Other tokens are stored with
            // a "Bearer " prefix, so "abc" is saved as "Bearer abc" and the getter returns a ready
            // header value.
            if (token != "") {
                localStorage.putString("AUTHORIZATION", "Bearer $token")
            }

        }


    }

}
