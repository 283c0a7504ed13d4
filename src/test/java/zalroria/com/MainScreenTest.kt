/*
 * Checks the main screen a guest reaches through the real launch path: the bottom tabs swap
 * fragments in the container, the toolbar menu opens search or prompts for registration, and back
 * presses close the app. Before each test, the backend is started and stored data is cleared, then
 * the launcher activity runs and MainActivity is taken from the activity it starts.
 */
package zalroria.com

import android.view.Menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import zalroria.com.repository.DataRepository
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.MainActivity
import zalroria.com.view.dashboard.all.ListAllFragment
import zalroria.com.view.dashboard.premium.PremiumFragment
import zalroria.com.view.dashboard.profile.ProfileGuestFragment
import zalroria.com.view.search.Search

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private lateinit var main: MainActivity

    @Before
    fun openAsGuest() {
        // Starting the backend before launch makes the app's URLs point at it when the first
        // requests go out.
        AppHost.backend
        DataRepository.getInstance().local().storage().clear()
        AppHost.launch()
        main = AppHost.next() as MainActivity
    }

    /**
     * Reads whichever fragment the container holds at the moment.
     */
    private fun shown() = (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun tabsOpenTheirFragments() {
        assertTrue(shown() is ListAllFragment)
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)

        // Setting selectedItemId fires the navigation listener, but the fragment may be swapped in
        // later, so each check waits.
        navigation.selectedItemId = R.id.navigation_premium
        AppHost.idleUntil { shown() is PremiumFragment }
        navigation.selectedItemId = R.id.navigation_profile
        AppHost.idleUntil { shown() is ProfileGuestFragment }
        navigation.selectedItemId = R.id.navigation_home
        AppHost.idleUntil { shown() is ListAllFragment }
    }

    @Test
    fun toolbarSearchOpensSearchAndAddVideoPromptsAGuestToRegister() {
        AppHost.idleUntil { main.findViewById<Toolbar>(R.id.toolbar).menu.size() > 0 }
        val menu: Menu = main.findViewById<Toolbar>(R.id.toolbar).menu

        // Calls the options handler directly with the menu item, as a toolbar tap would.
        main.onOptionsItemSelected(menu.findItem(R.id.menu_search))
        assertEquals(Search::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        main.onOptionsItemSelected(menu.findItem(R.id.menu_add_video))
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun thePushTokenFailureLeavesTheAppRunningAndTwoBackPressesClose() {
        // The condition holds at once, so this runs the main looper for one pass; the 2 is only
        // the timeout.
        AppHost.idleUntil(2) { true }
        assertTrue(!main.isFinishing)

        // The first back press leaves the activity running, and only the second one finishes it.
        main.onBackPressed()
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
