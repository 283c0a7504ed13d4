/*
 * Drives the app's start under Robolectric against the backend that AppHost holds, which records
 * the path of every request it serves. A first install goes from Splash to MainActivity, registers
 * the device, caches the static details and lists three genres, while a later launch with that
 * cached state skips registration. With no network the splash shows the offline message and a
 * refresh button, and refresh after the network returns restarts the Splash then MainActivity
 * path.
 */
package zalroria.com

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

import zalroria.com.repository.DataRepository
import zalroria.com.view.MainActivity
import zalroria.com.view.splash.Splash

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val backend = AppHost.backend

    @Before
    fun firstInstall() {
        // Clearing storage makes each test a first install, and clearing the request log leaves
        // only this test's requests for the assertions.
        DataRepository.getInstance().local().storage().clear()
        backend.requests.clear()
    }

    @Test
    fun firstLaunchRegistersCachesAndListsTheGenresThenASecondDoesNotRegister() {
        assertTrue(AppHost.launch() is Splash)
        val main = AppHost.next() as MainActivity

        val rows = main.findViewById<RecyclerView>(R.id.recycler_view_listall)
        // Genres arrive asynchronously, so the looper runs until the list holds its three rows.
        AppHost.idleUntil { rows.adapter?.itemCount == 3 }
        assertTrue(backend.requests.containsAll(listOf("api_ml/registerDevice", "api_ml/getAllStaticDetails")))
        // The static details leave five tags in the local cache, and a positive user_device_id
        // shows the registration reply was stored.
        assertEquals(5, DataRepository.getInstance().local().gettag().size)
        assertTrue(DataRepository.getInstance().local().storage().getLong("user_device_id", 0) > 0)

        // Storage is kept, so the second launch sees the saved device id and must not call
        // registerDevice.
        backend.requests.clear()
        AppHost.launch()
        assertTrue(AppHost.next() is MainActivity)
        assertTrue("api_ml/registerDevice" !in backend.requests)
    }

    @Test
    fun offlineSplashShowsTheMessageAndRefreshRetries() {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        )
        val splash = AppHost.launch()

        assertEquals(splash.getString(R.string.no_internet_connection), splash.findViewById<TextView>(R.id.err_splash).text.toString())
        val refresh = splash.findViewById<View>(R.id.refresh)
        assertEquals(View.VISIBLE, refresh.visibility)

        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        refresh.performClick()
        // Refresh finishes this splash and starts a new one, which then reaches MainActivity now
        // that the network is connected.
        assertTrue(splash.isFinishing)
        assertTrue(AppHost.next() is Splash)
        assertTrue(AppHost.next() is MainActivity)
    }
}
