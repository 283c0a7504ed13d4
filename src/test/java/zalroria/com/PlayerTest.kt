/*
 * Tests the video player screen against the backend: details, HLS playback through ExoPlayer,
 * reactions, related videos, favourites, reports, links to comments and the bio, analytics events,
 * fullscreen, and rules for guests, premium videos, the end of the list and private videos. Before
 * each test, storage and the backend's logs are cleared. After each test, every player opened is
 * released and videos with ids from 900 are removed. Most tests build PlayerActivity directly with
 * the card a list would put in the intent. run() moves the looper clock forward in steps while
 * player and network threads make progress.
 */
package zalroria.com

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import backend.player

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.PicassoProvider

import java.time.Duration

import net.cachapa.expandablelayout.ExpandableLayout

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.listallvideos.UploadedVideos
import zalroria.com.model.staticcontents.InappropriateContentsList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.AppConstant
import zalroria.com.utils.Common
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.dialogs.ReportVideoDialog
import zalroria.com.view.MainActivity
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.comment.CommentActivity
import zalroria.com.view.player.FullscreenVideoActivity
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.user.BioActivity

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val backend = AppHost.backend
    /**
     * Getters, so each use reads the current instance and application rather than ones captured
     * when the test was built.
     */
    private val storage get() = DataRepository.getInstance().local().storage()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        storage.clear()
        backend.requests.clear()
        // The backend keeps favourites, reactions, socket messages, REST events and ad requests
        // across tests, so each log is emptied before a test reads it.
        backend.favourites.clear()
        backend.player.reactions.clear()
        backend.player.socketMessages.clear()
        backend.player.restEvents.clear()
        backend.player.adRequests.clear()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Every player activity a test opens is recorded here, so the teardown can release its player.
     */
    private val opened = mutableListOf<PlayerActivity>()

    @After
    fun releasePlayersAndDropAddedVideos() {
        opened.forEach { it.player.release() }
        // Videos added by addVideo use ids of 900 and up, so this removes only them and leaves the
        // fixtures unchanged.
        backend.videos.removeIf { it["id"].asInt >= 900 }
    }

    /** Signed in as Login leaves it: the user's id and this device's id. */
    private fun signIn(userId: Long) {
        storage.putLong("user_userId", userId)
        storage.putLong("user_device_id", 1)
    }

    /** Opens the player with the card a list puts in the intent, for the signed-in viewer. */
    private fun open(id: Int): PlayerActivity = controller(id).get()

    private fun controller(id: Int): ActivityController<PlayerActivity> {
        val video = backend.videos.first { it["id"].asInt == id }
        // backend.item builds the card JSON as the list would send it for the stored viewer, or
        // for the default id when none is stored. Gson turns it into the model the intent expects.
        val card = App.gson.fromJson(backend.item(video, storage.getLong("user_userId", 2)), UploadedVideos::class.java)
        val intent = Intent(app, PlayerActivity::class.java)
            .putExtra("zalroria.video.info", Common.putInAppExtra(for_extra = card))
            .putExtra("INTENT_FROM", "ListAllFragment")
        // setup() creates, starts and resumes the activity. The wait ends only once the related
        // list has items, so tests can look up related rows at once.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
            .also { player -> opened.add(player.get()); AppHost.idleUntil { player.get().adapter.itemCount > 0 } }
    }

    /** Runs the main looper [step] ms at a time, the player's threads and the stand-in working between, until [done]. */
    private fun run(step: Long = 100, done: () -> Boolean) {
        // Playback can take real seconds, so the limit here is 30 s rather than idleUntil's 10.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Unlike idle(), idleFor moves the clock forward, so delayed posts such as position
            // updates run. The sleep gives the player's threads and the backend time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(5)
        }
    }

    private fun state(activity: PlayerActivity) = activity.player.playbackState

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun menu(activity: Activity, id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    private fun snackbar(activity: Activity): String {
        AppHost.idleUntil { activity.findViewById<TextView>(R.id.snackbar_text) != null }
        return text(activity, R.id.snackbar_text)
    }

    /**
     * The position comes from the activity's datalist. The !! fails if that row is not laid out.
     */
    private fun related(activity: PlayerActivity, id: Int): View {
        val position = activity.datalist.indexOfFirst { it.id == id }
        return activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each call pops one started intent, so a second call returns the next start, or null if there
     * was none.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * The extra is the serialized card, parsed only to read the id of the video that will play.
     */
    private fun playing(intent: Intent): Int = App.gson.fromJson(intent.getStringExtra("zalroria.video.info"), HomePageList::class.java).id

    /**
     * Copies the socket log before mapping, so the read works on a snapshot while the backend may
     * still be appending.
     */
    private fun events(): List<String> = ArrayList(backend.player.socketMessages).map { App.gson.fromJson(it, JsonObject::class.java)["event"].asString }

    /** A video added to the stand-in for one test, in a genre of its own. */
    private fun addVideo(id: Int, genre: Int, premium: Int) {
        // A deep copy, so setting the new id, genre and premium flag never changes video 1 itself.
        val video = backend.videos.first { it["id"].asInt == 1 }.deepCopy()
        video.addProperty("id", id); video.addProperty("genreId", genre); video.addProperty("isPremium", premium)
        video.addProperty("title", "Added $id"); video.addProperty("videoDuration", "3000")
        backend.videos.add(video)
    }

    // Job 1: a card opens the player, which shows the video and plays its playlist through the ads stand-in.
    @Test
    fun aCardOpensThePlayerWhichShowsTheVideoAndPlaysItsPlaylistThroughTheAdsStandIn() {
        // This test alone goes through the real launch and taps the first card of the first row,
        // rather than building the intent by hand.
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        val rows = main.findViewById<RecyclerView>(R.id.recycler_view_listall)
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        val cards = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_listall_horizontal)
        AppHost.idleUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val activity = (AppHost.next() as PlayerActivity).also { opened.add(it) }

        // The relative age is computed with Common.timeToAgo when the test runs, so the
        // expectation does not depend on the day it runs.
        assertEquals(
            listOf("Lagos Nights Live", "Amaka Obi", "Lagos Nights Live, filmed for Zalroria.", "107", Common.timeToAgo("2026-02-02 11:00:00"), "Published on 02 Feb 2026"),
            listOf(R.id.tv_player_title, R.id.tv_player_author, R.id.tv_player_description, R.id.tv_player_total_views, R.id.tv_player_days, R.id.tv_player_published).map { text(activity, it) }
        )
        activity.findViewById<View>(R.id.iv_expand).performClick()
        assertTrue(activity.findViewById<ExpandableLayout>(R.id.expandableLayout).isExpanded)

        // Reaching READY requires the playlist and its first segment, which is why both appear in
        // the request log.
        run { state(activity) == Player.STATE_READY }
        assertTrue(backend.requests.containsAll(listOf("media/video/1/index.m3u8", "media/video/1/0.ts")))
        // The uploader's picture loads asynchronously; the wait ends when its bitmap is 64 pixels
        // wide.
        AppHost.idleUntil { (activity.findViewById<ImageView>(R.id.img_player_user).drawable as? BitmapDrawable)?.bitmap?.width == 64 }
        // Exactly one ad request goes out, with the video's genre id appended to the ad URL.
        assertEquals(listOf("/ads?genreId=1"), backend.player.adRequests)
        assertEquals(75_000L, activity.player.duration)
        assertTrue(activity.player.isPlaying)
    }

    // Job 2
    @Test
    fun likeAndDislikeUpdateTheCountsAndTheUsersReaction() {
        signIn(11)
        val activity = open(1)
        // Video 1 starts with one like and one dislike.
        assertEquals(listOf("1", "1"), listOf(text(activity, R.id.tvLikeCount), text(activity, R.id.tvDislikeCount)))

        activity.findViewById<View>(R.id.ll_like_holder).performClick()
        AppHost.idleUntil { activity.emojiId == 1 }
        // Liking raises likes from 1 to 2. Then disliking moves the user's one reaction, giving 1
        // and 2, and the backend keeps a single entry for user 11 and video 1 with value 2.
        assertEquals(listOf("2", "1"), listOf(text(activity, R.id.tvLikeCount), text(activity, R.id.tvDislikeCount)))
        activity.findViewById<View>(R.id.ll_dislike_holder).performClick()
        AppHost.idleUntil { activity.emojiId == 2 }
        assertEquals(listOf("1", "2"), listOf(text(activity, R.id.tvLikeCount), text(activity, R.id.tvDislikeCount)))
        assertEquals(mapOf((11L to 1) to 2), backend.player.reactions)

        val again = open(1)
        assertEquals(listOf("1", "2"), listOf(text(again, R.id.tvLikeCount), text(again, R.id.tvDislikeCount)))
        // A fresh player reads the stored reaction back: the counts stay 1 and 2, and the dislike
        // button is disabled because it is the current choice.
        assertFalse(again.findViewById<View>(R.id.ll_dislike_holder).isEnabled)
    }

    // Job 3
    @Test
    fun relatedVideosListAndShareAndATapReplacesThePlayerAndTheQualityMenuListsTheTracks() {
        val activity = open(1)
        // For video 1 the related list holds ids 2 to 9, in this order.
        assertEquals(listOf(2, 3, 4, 5, 6, 7, 8, 9), activity.datalist.map { it.id })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.info_board).visibility)

        activity.findViewById<View>(R.id.tv_player_share).performClick()
        // The share goes through a chooser, which wraps the real share intent in EXTRA_INTENT; its
        // text is the watch URL for video 1.
        val share = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(backend.url("/watch/1"), share.getStringExtra(Intent.EXTRA_TEXT))

        // The quality menu lists the loaded tracks, so it is opened only once the player is READY.
        run { state(activity) == Player.STATE_READY }
        activity.onOptionsItemSelected(menu(activity, R.id.menu_quality))
        val quality = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("Auto", "720p"), (0 until quality.listView.adapter.count).map { quality.listView.adapter.getItem(it).toString() })
        quality.dismiss()

        related(activity, 2).performClick()
        assertEquals(2, playing(started()!!))
        // Tapping a related video starts a player for video 2 and finishes this one, so players
        // are replaced rather than stacked.
        assertTrue(activity.isFinishing)
    }

    // Job 4
    @Test
    fun theFavouriteMenuTogglesItAndBackReturnsTheFlag() {
        signIn(11)
        val activity = open(1)
        val favourite = menu(activity, R.id.menu_favourite)

        activity.onOptionsItemSelected(favourite)
        assertEquals("Added to favourites", snackbar(activity))
        assertEquals(setOf(1), backend.favourites[11L])
        // The menu icon is checked by its source drawable id through Robolectric's shadow.
        assertEquals(R.drawable.ic_favorite, shadowOf(favourite.icon).createdFromResId)

        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Back returns RESULT_OK with the updated card in arg_data, so the list can show the new
        // favourite flag.
        assertEquals(1, App.gson.fromJson(shadowOf(activity).resultIntent.getStringExtra("arg_data"), HomePageList::class.java).isFavourite)

        val again = open(1)
        again.onOptionsItemSelected(menu(again, R.id.menu_favourite))
        assertEquals("Removed from favourites", snackbar(again))
        // Toggling off leaves an empty set for the user, not a missing entry.
        assertEquals(emptySet<Int>(), backend.favourites[11L])
        again.onBackPressed()
        assertEquals(0, App.gson.fromJson(shadowOf(again).resultIntent.getStringExtra("arg_data"), HomePageList::class.java).isFavourite)
    }

    private fun storeReportReasons() {
        // The backend's reason list is stored locally; the report dialog shows these reasons in
        // this order.
        val reasons: ArrayList<InappropriateContentsList> =
            App.gson.fromJson(backend.data["inappropriateContentsList"], object : TypeToken<ArrayList<InappropriateContentsList>>() {}.type)
        DataRepository.getInstance().local().putInapropriate(reasons)
    }

    // Job 5
    @Test
    fun reportSendsTheChosenReasonAndShowsTheAnswer() {
        storeReportReasons()
        signIn(11)
        val activity = open(1)
        activity.onOptionsItemSelected(menu(activity, R.id.menu_report))
        val dialog = ShadowDialog.getLatestDialog() as ReportVideoDialog
        val reasons = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        assertEquals(listOf("Violent or repulsive content", "Hateful or abusive content", "Spam or misleading"),
            (0 until reasons.childCount).map { (reasons.getChildAt(it) as RadioButton).text.toString() })

        (reasons.getChildAt(2) as RadioButton).performClick()
        dialog.findViewById<View>(R.id.btn_report).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Thank you, the video has been reported", snackbar(activity))
        assertEquals(listOf("3"), backend.player.reports.map { it["inappropriateId"].asString })
    }

    // Job 6
    @Test
    fun commentsAndTheUploadersBioOpenFromTheirButtons() {
        val activity = open(1)
        activity.findViewById<View>(R.id.viewComment).performClick()
        val comments = started()!!
        assertEquals(CommentActivity::class.java.name, comments.component!!.className)
        // The comments screen receives the video id as a string.
        assertEquals("1", comments.getStringExtra("arg_data"))

        activity.findViewById<View>(R.id.viewBio).performClick()
        val bio = started()!!
        assertEquals(BioActivity::class.java.name, bio.component!!.className)
        // The bio receives the uploader's id, 10 for video 1, as a string.
        assertEquals("10", bio.getStringExtra("upload_user_id"))
    }

    // Job 7
    @Test
    fun playerEventsGoOverTheAnalyticsWebsocketAndTheFirstAlsoOverRest() {
        // The controller is kept so the test can drive the pause lifecycle itself.
        val controller = controller(1)
        val activity = controller.get()
        run { state(activity) == Player.STATE_READY }
        activity.findViewById<View>(R.id.exo_ffwd).performClick()
        // Fast-forward jumps past 10 s; the wait ends only when the position is at or beyond that.
        run { activity.player.currentPosition >= 10_000 }
        controller.pause()

        // The pause makes the player send stop, and the seek is reported as seeked; the wait
        // covers both, since they arrive over the socket.
        run { "stop" in events() && "seeked" in events() }
        assertEquals(setOf("start", "play", "pause", "seeked", "stop"), events().toSet())
        // Only the first event, start, is also sent over REST, carrying the media id 1.
        assertEquals(listOf("start"), backend.player.restEvents.map { it["event"].asString })
        assertEquals("1", backend.player.restEvents[0]["mediaid"].asString)
    }

    // Job 8
    @Test
    fun fullscreenPlaysTheUrlFromItsIntentAndKeepsThePositionOverAPause() {
        val intent = Intent(app, FullscreenVideoActivity::class.java).putExtra(AppConstant.INTENT_KEY_VIDEO_URL, backend.url("/media/video/2/index.m3u8"))
        val controller = Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent).setup()
        // The fullscreen activity is not in opened, so the test releases it itself by destroying
        // it at the end.
        val player = controller.get().findViewById<PlayerView>(R.id.player_view).player!!
        run { player.playbackState == Player.STATE_READY && player.currentPosition >= 5_000 }

        controller.pause()
        assertFalse(player.playWhenReady)
        val position = player.currentPosition
        controller.resume()
        assertTrue(player.playWhenReady)
        // After resume, playback continues from where it paused, within one second.
        assertTrue(player.currentPosition in position..position + 1_000)
        assertTrue("media/video/2/0.ts" in backend.requests)
        controller.pause().stop().destroy()
    }

    // Rules

    @Test
    fun aGuestGetsTheRegisterPromptForReactionsFavouritesAndReports() {
        storeReportReasons()
        val activity = open(1)
        // A guest's like shows the register prompt; the favourite and report actions below check
        // the same rule.
        activity.findViewById<View>(R.id.ll_like_holder).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog)
        ShadowDialog.getLatestDialog().dismiss()
        activity.onOptionsItemSelected(menu(activity, R.id.menu_favourite))
        assertTrue(activity.favRegDialog.isShowing)
        activity.favRegDialog.dismiss()

        activity.onOptionsItemSelected(menu(activity, R.id.menu_report))
        val dialog = ShadowDialog.getLatestDialog() as ReportVideoDialog
        // A guest sees the report button disabled, and the register link opens the registration
        // screen.
        assertFalse(dialog.findViewById<View>(R.id.btn_report).isEnabled)
        dialog.findViewById<View>(R.id.tv_register).performClick()
        AppHost.idleUntil { true }
        assertEquals("zalroria.com.view.account.register.RegisterSelectionActivity", started()!!.component!!.className)
        // None of the guest taps reached the reaction or favourite endpoints.
        assertTrue(backend.requests.none { it in listOf("api_ml/userReaction", "api_ml/addFavourite") })
    }

    @Test
    fun aTapOnReportWithNoReasonChosenDoesNothing() {
        storeReportReasons()
        signIn(11)
        val activity = open(1)
        activity.onOptionsItemSelected(menu(activity, R.id.menu_report))
        val dialog = ShadowDialog.getLatestDialog() as ReportVideoDialog
        // With no reason chosen, the tap keeps the dialog open and sends no report.
        dialog.findViewById<View>(R.id.btn_report).performClick()
        AppHost.idleUntil { true }
        assertTrue(dialog.isShowing)
        assertTrue("api_ml/addUserReportedContent" !in backend.requests)
    }

    @Test
    fun aPremiumRelatedVideoAsksAGuestToRegisterAViewerToSubscribeAndPlaysForASubscriberWithoutTheAdTag() {
        val guest = open(1)
        // For a guest, a premium related video shows the register prompt and starts nothing.
        related(guest, 4).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog)
        assertNull(started())

        signIn(11)
        val viewer = open(1)
        related(viewer, 4).performClick()
        // For user 11, the premium video brings up an alert whose positive button opens
        // SubscriptionActivity, while the player stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { true }
        assertEquals(SubscriptionActivity::class.java.name, started()!!.component!!.className)
        assertFalse(viewer.isFinishing)

        signIn(13)
        val subscriber = open(1)
        // For user 13, the same tap starts a player for video 4.
        related(subscriber, 4).performClick()
        val next = started()!!
        assertEquals(4, playing(next))
        backend.player.adRequests.clear()
        val premium = (AppHost.start(next) as PlayerActivity).also { opened.add(it) }
        run { state(premium) == Player.STATE_READY }
        // That player makes no ad request for the premium video.
        assertEquals(emptyList<String>(), backend.player.adRequests)
    }

    @Test
    fun atTheEndTheFirstPlayableRelatedVideoPlaysNextElseTheReplayButtonShows() {
        // Videos 900 to 902 share a genre, and 901 is premium. When 900 ends, the player skips 901
        // and starts 902.
        addVideo(900, 90, 0); addVideo(901, 90, 1); addVideo(902, 90, 0)
        val first = open(900)
        // The larger steps move the clock through the video's length quickly.
        run(step = 500) { first.isFinishing }
        assertEquals(902, playing(started()!!))

        addVideo(910, 91, 0); addVideo(911, 91, 1)
        // Videos 910 and 911 share another genre, and 911 is premium. After 910 ends nothing can
        // play next, so the replay button shows and the activity stays open.
        val last = open(910)
        run(step = 500) { state(last) == Player.STATE_ENDED }
        AppHost.idleUntil { true }
        assertEquals(View.VISIBLE, last.findViewById<View>(R.id.exo_replay).visibility)
        assertNull(started())
        assertFalse(last.isFinishing)
    }

    @Test
    fun aPrivateVideoCannotBeShared() {
        signIn(10)
        val activity = open(16)
        activity.findViewById<View>(R.id.tv_player_share).performClick()
        // Video 16, opened by its owner, is private; sharing shows a toast and starts no chooser.
        assertEquals("This video is uploaded as private", ShadowToast.getTextOfLatestToast())
        assertNull(started())
    }

    @Test
    fun afterAPauseAndResumeEachEventIsSentOnce() {
        val controller = controller(1)
        val activity = controller.get()
        run { state(activity) == Player.STATE_READY }
        // A pause and resume sends stop and a second play; the wait ends once both are logged.
        controller.pause().resume()
        run { "stop" in events() && events().count { it == "play" } >= 2 }
        // Playback then runs to at least 5 s, giving any duplicate event time to arrive before the
        // play count is checked.
        run(step = 500) { Thread.sleep(50); activity.player.currentPosition >= 5_000 }
        assertEquals(2, events().count { it == "play" })
    }
}
