package zalroria.com.utils.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import zalroria.com.App
import zalroria.com.listeners.InternetConnectionListener
import zalroria.com.listeners.NetworkConnectionInterceptor

import okhttp3.OkHttpClient

class NetworkUtils {

    companion object {

        /**
         * Told, on the main thread, when a request finds the device offline.
         */
        var internetConnectionListener: InternetConnectionListener? = null

        fun isInternetAvailable(): Boolean {
            val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        /**
         * The client of the app's Retrofit services: every request carries the Timezone header.
         */
        fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(object : NetworkConnectionInterceptor() {
                override fun isInternetAvailable(): Boolean = Companion.isInternetAvailable()

                override fun onInternetUnavailable() {
                    Handler(Looper.getMainLooper()).post { internetConnectionListener?.onInternetUnavailable() }
                }
            })
            .build()
    }
}
