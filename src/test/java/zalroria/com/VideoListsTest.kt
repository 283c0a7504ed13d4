/*
 * Robolectric tests that drive the main screen's video lists (the all-videos genre rows, the
 * show-more grid, and the feed, trending and premium tabs) and check where a tap on a card leads
 * for a guest, a viewer without a package, a creator and a blocked account. Each test starts
 * through mainAs, which clears local storage, stores the named backend user, launches the app and
 * pops every activity started so far. As a result, started and played see only what the test's own
 * taps start. The list helpers wait for the expected adapter count before returning. Paging is
 * checked by counting paths in backend.requests, which tests clear just before the part they
 * measure.
 */
package zalroria.com

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import zalroria.com.adapter.all.ListAllVerticalAdapter
import zalroria.com.adapter.home.HomeRecyclerAdapter
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.MainActivity
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.dashboard.home.HomeFragment
import zalroria.com.view.dashboard.trending.TrendingFragment
import zalroria.com.view.morevideos.ShowMoreVideosActvity
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.splash.Splash

@RunWith(RobolectricTestRunner::class)
class VideoListsTest {

    /**
     * One backend object serves every helper: tests read its users to sign in, read and clear its
     * request log, and one test locks on it.
     */
    private val backend = AppHost.backend
    private val app get() = RuntimeEnvironment.getApplication()
    private val storage get() = DataRepository.getInstance().local().storage()

    /** The main screen for a guest (null) or a stand-in user, stored as Login stores one. */
    private fun mainAs(user: String?): MainActivity {
        // Clearing first keeps a user stored by an earlier test from carrying over; with user null
        // nothing is stored below.
        storage.clear()
        backend.users.firstOrNull { it["userName"].asString == user }?.let {
            storage.putLong("user_userId", it["userId"].asLong)
            storage.putString("user_type", it["userType"].asString)
        }
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        // nextStartedActivity removes the intent it returns, so this loop empties what the launch
        // queued and started later checks the test's own taps.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    /** The all-videos rows, once the genres are shown. */
    private fun rows(main: Activity): RecyclerView = main.findViewById<RecyclerView>(R.id.recycler_view_listall).also {
        // Ready means the genre adapter is bound with three rows; the tests use row 0, Music, and
        // row 1.
        AppHost.idleUntil { it.adapter is ListAllVerticalAdapter && it.adapter!!.itemCount == 3 }
    }

    private fun genre(rows: RecyclerView, position: Int) = holder(rows, position) as ListAllVerticalAdapter.MyViewHolder

    /** The list of a bottom-navigation tab, once its first page is shown. */
    private fun tab(main: MainActivity, item: Int): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
        // The safe call covers the time before the tab's fragment puts rv_home on screen, when
        // findViewById gives null.
        AppHost.idleUntil { main.findViewById<RecyclerView>(R.id.rv_home)?.adapter is HomeRecyclerAdapter }
        return main.findViewById(R.id.rv_home)
    }

    /** Show more of the first genre (Music), opened from the all-videos tab, with its first page shown. */
    private fun showMore(main: MainActivity): RecyclerView {
        genre(rows(main), 0).viewShowMore.performClick()
        // started checks and removes the intent the click produced, and the more screen is brought
        // up from that same intent with its extras.
        val more = AppHost.start(started(ShowMoreVideosActvity::class.java))
        return more.findViewById<RecyclerView>(R.id.recyclerView).also { grid -> AppHost.idleUntil { grid.adapter!!.itemCount == 8 } }
    }

    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // A RecyclerView has a view holder only for a laid-out position, so the list is scrolled
        // there and waited on until one appears.
        list.scrollToPosition(position)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun card(list: RecyclerView, position: Int): List<String> = AppHost.texts(holder(list, position).itemView)

    private fun tap(list: RecyclerView, position: Int) {
        holder(list, position).itemView.performClick()
        // An always-true condition just lets the work the click queued run before the test looks
        // at what was started or shown.
        AppHost.idleUntil { true }
    }

    /** The activity the app started last, checked to be [screen]. */
    private fun started(screen: Class<*>): Intent = shadowOf(app).nextStartedActivity.also {
        assertEquals(screen.name, it?.component?.className)
    }

    /** The item the app handed to the player it started. */
    private fun played(): HomePageList = App.gson.fromJson(started(PlayerActivity::class.java).getStringExtra("zalroria.video.info"), HomePageList::class.java)

    /** The subscribe prompt is showing; its button starts the subscription screen, whose intent is returned. */
    private fun subscribes(): Intent {
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.subscribe_to_premium_membership), shadowOf(prompt).message.toString())
        // The positive button leads to SubscriptionActivity, whose intent is returned so a test
        // can hand a payment result back.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { true }
        return started(SubscriptionActivity::class.java)
    }

    private fun asksToRegister() {
        // Checking isShowing too rules out a register dialog left over from an earlier tap.
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // A guest's tap on a premium card must start nothing, the player included.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun count(path: String) = backend.requests.count { it == path }

    /** Waits, without running the main looper, until the stand-in has taken a request for [path]. */
    private fun awaitRequest(path: String) {
        // Polls every 10 ms for at most 10 000 ms; a request that never comes fails with its path
        // instead of hanging the run.
        val end = System.currentTimeMillis() + 10_000
        while (count(path) == 0) {
            check(System.currentTimeMillis() < end) { "no request for $path" }
            Thread.sleep(10)
        }
    }

    /** Gives a request the app may have sent time to reach the stand-in, and runs what follows. */
    private fun settle() {
        Thread.sleep(300)
        AppHost.idleUntil { true }
    }

    @Test
    fun allVideosTabShowsAGenrePerRowAndItsCardsOpenThePlayer() {
        val main = mainAs(null)
        val rows = rows(main)
        val music = genre(rows, 0)
        assertEquals("Music", music.categoryName.text.toString())
        assertEquals(View.VISIBLE, music.viewShowMore.visibility)
        assertEquals(9, music.recyclerView.adapter!!.itemCount)
        // The time text comes from Common.timeToAgo on the same timestamp, so the check does not
        // depend on the current clock.
        assertEquals(listOf("Lagos Nights Live", "Amaka Obi", "107", Common.timeToAgo("2026-02-02 11:00:00")), card(music.recyclerView, 0))
        assertEquals(listOf("Premium", "Acoustic Sunday"), card(music.recyclerView, 3).take(2))
        assertEquals(View.INVISIBLE, genre(rows, 1).viewShowMore.visibility)

        tap(genre(rows, 0).recyclerView, 0)
        // Peeking leaves the intent queued, so played can still read it and the same intent is
        // handed back as the player's result.
        val player = shadowOf(app).peekNextStartedActivity()
        assertEquals("ListAllFragment", player.getStringExtra("INTENT_FROM"))
        val item = played()
        // Item 1 starts unfavourited, so the flag seen on the second tap must come from the
        // result.
        assertEquals(listOf(1, 0), listOf(item.id, item.isFavourite))
        // Favourited in the player: back on the list, the card's item carries the flag.
        shadowOf(main).receiveResult(player, Activity.RESULT_OK, Intent().putExtra("arg_data", Common.putInAppExtra(item.apply { isFavourite = 1 })))
        tap(genre(rows, 0).recyclerView, 0)
        assertEquals(1, played().isFavourite)
    }

    @Test
    fun showMoreListsTheGenreInTwoColumnsAndLoadsTheNextPageOnScrollingUntilTheLast() {
        val grid = showMore(mainAs(null))
        assertTrue("Music" in AppHost.texts(grid.rootView))
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("Lagos Nights Live", card(grid, 0).first())

        // Cleared so the count at the end covers only requests made by scrolling.
        backend.requests.clear()
        grid.scrollBy(0, 5000)
        AppHost.idleUntil { grid.adapter!!.itemCount == 9 }
        assertEquals("Talking Drum Basics", card(grid, 8).first())
        // Leaving the end and reaching it again must send nothing: after the last page the count
        // stays at the one request that brought card 9.
        grid.scrollBy(0, -5000)
        grid.scrollBy(0, 5000)
        settle()
        assertEquals(1, count("api_mo/getAllVideosBasedOnGenreNew"))
    }

    @Test
    fun premiumTabListsPremiumVideosAndAPaidSubscriptionUnlocksThem() {
        val main = mainAs("tunde")
        val list = tab(main, R.id.navigation_premium)
        assertEquals(3, list.adapter!!.itemCount)
        // Field 0 is the label and field 2 the title; the label turns to "Unlocked" after payment.
        assertEquals(listOf("Premium", "Street Guitar"), card(list, 0).let { listOf(it[0], it[2]) })

        tap(list, 0)
        // An OK result carrying PAYMENT_STATUS 1 is what the main screen takes as a paid
        // subscription.
        shadowOf(main).receiveResult(subscribes(), Activity.RESULT_OK, Intent().putExtra("PAYMENT_STATUS", 1))
        // The card is redrawn as unlocked, and the next tap opens the player with item 8 instead
        // of the prompt.
        AppHost.idleUntil { card(list, 0).first() == "Unlocked" }
        tap(list, 0)
        assertEquals(8, played().id)
    }

    @Test
    fun feedAndTrendingTabsListNewestAndMostViewedFirst() {
        val main = mainAs(null)
        val feed = tab(main, R.id.navigation_homefeed)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        AppHost.idleUntil { feed.adapter!!.itemCount == 15 }
        assertEquals("Market Day Sketch", card(feed, 0)[1])

        tap(feed, 0)
        val player = shadowOf(app).peekNextStartedActivity()
        val item = played().apply { isFavourite = 1 }
        // The observer is added after the tap and before the result, so it records only what the
        // returned favourite changes: one change, at position 0.
        val redrawn = mutableListOf<Int>()
        feed.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn += positionStart }
        })
        shadowOf(main).receiveResult(player, Activity.RESULT_OK, Intent().putExtra("arg_data", Common.putInAppExtra(item)))
        assertEquals(listOf(0), redrawn)
        tap(feed, 0)
        assertEquals(1, played().isFavourite)

        val trending = tab(main, R.id.navigation_trending)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is TrendingFragment)
        assertEquals(listOf("Penalty Shootout", "Training Drills"), listOf(card(trending, 0)[1], card(trending, 1)[1]))
    }

    @Test
    fun guestsAreAskedToRegisterForPremiumCardsAndPlayFreeOnes() {
        val main = mainAs(null)
        // Music's card 3 is premium, so a guest gets the register dialog, in the row and in the
        // grid alike, while free grid card 1 plays item 2.
        tap(genre(rows(main), 0).recyclerView, 3)
        asksToRegister()

        val grid = showMore(main)
        tap(grid, 3)
        asksToRegister()
        tap(grid, 1)
        assertEquals(2, played().id)
    }

    @Test
    fun viewersWithoutAPackageAreOfferedASubscriptionForPremiumCards() {
        val main = mainAs("tunde")
        tap(genre(rows(main), 0).recyclerView, 3)
        subscribes()

        tap(showMore(main), 7)
        subscribes()
    }

    @Test
    fun ownUploadsPlayWithoutAPackageAndCreatorsHaveNoPremiumTab() {
        val main = mainAs("amaka")
        assertNull(main.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.navigation_premium))
        val rows = rows(main)
        // Music's card 3 is amaka's own upload, item 4, and plays without a package; genre 1 card
        // 2 still asks for a subscription.
        tap(genre(rows, 0).recyclerView, 3)
        assertEquals(4, played().id)
        tap(genre(rows, 1).recyclerView, 2)
        subscribes()

        // Grid card 7, which prompts tunde to subscribe, plays for amaka as item 8.
        tap(showMore(main), 7)
        assertEquals(8, played().id)
    }

    @Test
    fun aBlockedAccountIsToldSoAndOkLogsOutToSplash() {
        val main = mainAs("kofi")
        rows(main)
        // The notice can show some time after the rows do, so the test waits until a dialog is
        // showing.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.ur_account_has_been_blocked), shadowOf(dialog).message.toString())
        backend.requests.clear()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { main.isFinishing }
        // Filtering on the "api_" prefix leaves other logged requests out; the one left must be
        // the device logout.
        assertEquals(listOf("api_ml/logoutDevice"), backend.requests.filter { it.startsWith("api_") })
        assertEquals(2L, storage.getLong("user_userId", 2))
        // The flags must be exactly NEW_TASK with CLEAR_TOP, nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started(Splash::class.java).flags)
    }

    @Test
    fun aPendingPageShowsTheLoadingRowAndPagingStopsAfterTheLastPage() {
        val main = mainAs(null)
        backend.requests.clear()
        // The stand-in answers one request at a time, and the app takes an answer only when the
        // main looper runs: holding the stand-in keeps a page pending.
        synchronized(backend) {
            // Selecting the tab and idling once while the backend is held sends the feed's request
            // but lets no answer in.
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_homefeed
            shadowOf(Looper.getMainLooper()).idle()
        }
        awaitRequest("api_mo/getHomeData")
        val feed = main.findViewById<RecyclerView>(R.id.rv_home)
        synchronized(backend) {
            // Nine items are eight cards plus the loading row at position 8, kept while the
            // backend is held and the next page cannot arrive.
            AppHost.idleUntil { feed.adapter?.itemCount == 9 }
            assertTrue(holder(feed, 8) is HomeRecyclerAdapter.FooterHolder)
        }
        AppHost.idleUntil { feed.adapter!!.itemCount == 15 }
        assertFalse(holder(feed, 14) is HomeRecyclerAdapter.FooterHolder)
        // Scrolling back to the top and down to the end again must not ask for more: two
        // getHomeData requests in all, one per page.
        holder(feed, 0)
        holder(feed, 14)
        settle()
        assertEquals(2, count("api_mo/getHomeData"))
    }
}
