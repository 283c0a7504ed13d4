/*
 * Drives search, favourites and the info screens under Robolectric against the shared backend from
 * AppHost. Each test starts as a guest with empty storage and an empty request log; signing in
 * only stores a user id, and connectivity is switched through the shadow ConnectivityManager.
 * Screens are started through AppHost and read through their RecyclerViews, waiting for rows to be
 * laid out, while unreachable swaps one backend route for a dropped connection and restores the
 * search routes afterwards. Players started from a screen are checked through the JSON video in
 * the zalroria.video.info extra.
 */
package zalroria.com

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import backend.searchRoutes

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

import zalroria.com.adapter.InfoAdapter
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.MainActivity
import zalroria.com.view.favorites.FavoritesActivity
import zalroria.com.view.info.AppInfo
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.search.Search

@RunWith(RobolectricTestRunner::class)
class SearchFavouritesInfoTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun asGuest() {
        // Sets up Picasso's content provider before any screen loads images into its rows.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        DataRepository.getInstance().local().storage().clear()
        backend.requests.clear()
    }

    /**
     * Only the user id is stored; the screens here load user 11's data from it.
     */
    private fun signInAsTunde() = DataRepository.getInstance().local().storage().putLong("user_userId", 11)

    private fun online(connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // Sets a Wi-Fi network in the given state as the active one; when disconnected, the
        // screens show the no internet message.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    /** The stand-in drops the connection for [path] while [block] runs. */
    private fun unreachable(path: String, block: () -> Unit) {
        backend.route(path) { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
        try {
            block()
        } finally {
            // In finally, so the normal search routes come back even when an assertion inside
            // block fails.
            backend.searchRoutes()
        }
    }

    private fun list(screen: Activity, id: Int = R.id.recyclerView) = screen.findViewById<RecyclerView>(id)

    private fun row(list: RecyclerView, position: Int): View {
        // Rows are bound only after layout passes, so this waits until a holder exists at position
        // before reading its view.
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The single row of the info list: its message. */
    private fun info(list: RecyclerView): String {
        // The message is shown as a row of an InfoAdapter swapped into the list, so the wait is
        // for that adapter before reading row 0.
        AppHost.idleUntil { list.adapter is InfoAdapter }
        return row(list, 0).findViewById<TextView>(R.id.info).text.toString()
    }

    private fun type(search: Activity, text: String) {
        val box = search.findViewById<AutoCompleteTextView>(R.id.searchView)
        box.setText(text)
        // Sending the search IME action runs the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun startedPlayer(): Intent {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        return started
    }

    @Test
    fun typedCharactersSuggestAPickedSuggestionOrTheSearchKeyListsResultsPagedAndAFreeOnePlays() {
        val search = AppHost.start(Intent(app, Search::class.java))
        val box = search.findViewById<AutoCompleteTextView>(R.id.searchView)
        "dru".forEach { typed ->
            val shown = box.adapter
            box.append(typed.toString())
            // Each appended character sends one characterSearch request and gives the box a new
            // suggestion adapter; waiting for a different adapter instance keeps the three
            // requests from overlapping.
            AppHost.idleUntil { box.adapter !== shown }
        }
        assertEquals(3, backend.requests.count { it == "api_ml/characterSearch" })
        assertTrue(box.isPopupShowing)
        assertEquals(listOf("Drum Circle", "Talking Drum Basics"), (0 until box.adapter.count).map { box.adapter.getItem(it) })

        val dropDown = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // Picking the first suggestion searches for it at once, giving one result and closing the
        // popup.
        dropDown.performItemClick(dropDown.adapter.getView(0, null, dropDown), 0, 0)
        val results = list(search, R.id.rv_search)
        AppHost.idleUntil { results.adapter!!.itemCount == 1 }
        assertTrue(AppHost.texts(row(results, 0)).containsAll(listOf("Drum Circle", "Drum Circle, filmed for Zalroria.", "Amaka Obi", "507")))
        assertFalse(box.isPopupShowing)

        type(search, "o")
        // A one-letter search returns a first page of 8; scrolling far past the end loads the next
        // page, bringing the count to 11.
        AppHost.idleUntil { results.adapter!!.itemCount == 8 }
        results.scrollToPosition(3)
        assertTrue("Premium" in AppHost.texts(row(results, 3)))
        results.scrollBy(0, 100_000)
        AppHost.idleUntil { results.adapter!!.itemCount == 11 }

        results.scrollToPosition(0)
        // Tapping row 0 starts the player with that row's video as JSON, here Lagos Nights Live
        // with id 1.
        row(results, 0).performClick()
        val video = Gson().fromJson(startedPlayer().getStringExtra("zalroria.video.info"), HomePageList::class.java)
        assertEquals("Lagos Nights Live" to 1, video.title to video.id)
    }

    @Test
    fun offlineNoMatchAndAnUnreachableStandInShowTheirMessagesAndResultsShowAgainAfter() {
        val search = AppHost.start(Intent(app, Search::class.java))
        val card = search.findViewById<TextView>(R.id.tv_common_info_card)
        val results = list(search, R.id.rv_search)

        // Offline, the search shows the no internet message as the list's row instead of results.
        online(false)
        type(search, "drum")
        assertEquals(app.getString(R.string.no_internet_connection), info(results))

        online(true)
        // A query with no match shows the info card and leaves the list empty.
        type(search, "zzz")
        AppHost.idleUntil { card.visibility == View.VISIBLE }
        assertEquals("No results found", card.text.toString())
        assertEquals(0, results.adapter!!.itemCount)

        // While the results route drops its connection the card shows the connection message; once
        // the route is restored, the same query lists two results and hides the card.
        unreachable("api_ml/getSearchResult") {
            type(search, "drum")
            AppHost.idleUntil { card.text.toString() == "no connection available" }
        }

        type(search, "drum")
        AppHost.idleUntil { results.adapter!!.itemCount == 2 && card.visibility == View.GONE }
        assertTrue("Talking Drum Basics" in AppHost.texts(row(results, 1)))
    }

    @Test
    fun aPremiumResultAsksAGuestToRegisterAViewerWithoutAPackageToSubscribeAndPlaysWithOne() {
        // Opens a fresh search screen and taps the single acoustic result; what follows depends on
        // the stored user: a guest gets the register prompt, user 11 the subscribe alert, and user
        // 13 the player.
        fun tapPremiumResult() {
            val search = AppHost.start(Intent(app, Search::class.java))
            type(search, "acoustic")
            val results = list(search, R.id.rv_search)
            AppHost.idleUntil { results.adapter!!.itemCount == 1 }
            row(results, 0).performClick()
        }
        tapPremiumResult()
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog)

        signInAsTunde()
        tapPremiumResult()
        assertEquals(app.getString(R.string.subscribe_to_premium_membership), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        DataRepository.getInstance().local().storage().putLong("user_userId", 13)
        tapPremiumResult()
        assertEquals("Acoustic Sunday", Gson().fromJson(startedPlayer().getStringExtra("zalroria.video.info"), HomePageList::class.java).title)
    }

    @Test
    fun favouritesPageInAHeartRemovesOneATapPlaysAndOneUnfavouritedInThePlayerGoes() {
        signInAsTunde()
        // With nine favourite ids for user 11, the first load shows 8 of them and scrolling to the
        // end loads the ninth, in a two-column grid.
        backend.favourites[11L] = linkedSetOf(1, 2, 3, 4, 5, 6, 7, 9, 10)
        val favourites = AppHost.start(Intent(app, FavoritesActivity::class.java))
        val grid = list(favourites)
        AppHost.idleUntil { grid.adapter?.itemCount == 8 }
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.scrollBy(0, 100_000)
        AppHost.idleUntil { grid.adapter?.itemCount == 9 }

        grid.scrollToPosition(0)
        assertTrue("Market Day Sketch" in AppHost.texts(row(grid, 0)))
        // The heart on row 0 removes that favourite on the backend and from the grid; id 10 being
        // gone shows row 0 held video 10, the last id in the set.
        row(grid, 0).findViewById<View>(R.id.iv_fav).performClick()
        AppHost.idleUntil { grid.adapter?.itemCount == 8 }
        assertEquals(app.getString(R.string.removed_saved_videos), ShadowToast.getTextOfLatestToast())
        assertFalse(10 in backend.favourites[11L]!!)

        row(grid, 0).performClick()
        val player = startedPlayer()
        val video = Gson().fromJson(player.getStringExtra("zalroria.video.info"), HomePageList::class.java)
        assertEquals("Talking Drum Basics", video.title)
        // The player reports an unfavourited video back with RESULT_OK and its JSON under
        // arg_data, and the grid must drop it, leaving 7.
        video.isFavourite = 0
        shadowOf(favourites).receiveResult(player, Activity.RESULT_OK, Intent().putExtra("arg_data", Gson().toJson(video)))
        AppHost.idleUntil { grid.adapter?.itemCount == 7 }
        assertFalse("Talking Drum Basics" in AppHost.texts(row(grid, 0)))
    }

    @Test
    fun noFavouritesShowTheNoDataTextAndOfflineTheOfflineText() {
        signInAsTunde()
        // An empty favourites set shows the No data found row; offline, a fresh screen shows the
        // no internet row instead.
        backend.favourites[11L] = linkedSetOf()
        assertEquals("No data found", info(list(AppHost.start(Intent(app, FavoritesActivity::class.java)))))

        online(false)
        assertEquals(app.getString(R.string.no_internet_connection), info(list(AppHost.start(Intent(app, FavoritesActivity::class.java)))))
    }

    @Test
    fun aboutFromTheProfileTabShowsTheReturnedHtml() {
        // As a guest the profile tab still offers About; AppInfo fills textView5 with the text the
        // backend returns and keeps the info panel hidden.
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        AppHost.idleUntil { main.findViewById<View>(R.id.tv_profile_about_us) != null }
        main.findViewById<View>(R.id.tv_profile_about_us).performClick()

        val about = AppHost.next()
        assertTrue(about is AppInfo)
        val text = about.findViewById<TextView>(R.id.textView5)
        AppHost.idleUntil { text.text.isNotEmpty() }
        assertTrue(text.text.startsWith("About") && "Zalroria streams videos from its creators" in text.text)
        assertEquals(View.GONE, about.findViewById<View>(R.id.included_info).visibility)
    }

    @Test
    fun appInfoOfflineShowsTheMessageInTheInfoPanel() {
        // Opened offline with the FAQ page code, the screen shows the message in its info panel
        // and leaves the content text empty.
        online(false)
        val faq = AppHost.start(Intent(app, AppInfo::class.java).putExtra("zalroria.app.info", 1003))

        val panel = faq.findViewById<View>(R.id.included_info)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(app.getString(R.string.no_internet_connection), panel.findViewById<TextView>(R.id.info).text.toString())
        assertTrue(faq.findViewById<TextView>(R.id.textView5).text.isEmpty())
    }
}
