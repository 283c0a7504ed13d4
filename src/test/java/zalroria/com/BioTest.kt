/*
 * Drives the bio screen under Robolectric against the shared in-process backend. Each test clears
 * stored preferences, launches the app through its launcher activity, and only then writes a user
 * id and type into storage, the way sign-in leaves them. It then opens a bio in one of three ways:
 * from the profile tab, by the intent the player sends, or by the intent the profile fragment
 * sends. Assertions read both the laid-out views and the backend's request log and JSON records.
 * The backend's video list is snapshotted when the test instance is built and restored afterwards,
 * because the edit test changes a video in place.
 */
package zalroria.com

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonPrimitive

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import zalroria.com.repository.DataRepository
import zalroria.com.view.MainActivity
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.splash.Splash
import zalroria.com.view.user.BioActivity
import zalroria.com.view.user.edit.EditVideoActivity

/** A tall screen, so that every row of a page is laid out and the list asks for the next page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class BioTest {

    /**
     * The first access anywhere starts the backend and points the app's URLs at it, so every test
     * class shares one server and its data.
     */
    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 builds a fresh instance for each test method, so this snapshot is taken before each
     * test. The copies are deep so that property edits made to the backend's own objects do not
     * reach the snapshot.
     */
    private val videos = backend.videos.map { it.deepCopy() }

    /** The stand-in is shared by every test: the video edited here is put back. */
    @After
    fun restore() {
        // Refilling the backend's list keeps the same list object, so anything already holding a
        // reference to it still sees the restored videos.
        backend.videos.apply { clear(); addAll(videos) }
    }

    /** The app started afresh, then signed in as Login leaves it. */
    private fun signedIn(userId: Long): MainActivity {
        // Clearing first means the launch runs with no stored user.
        DataRepository.getInstance().local().storage().clear()
        AppHost.launch()
        // The launcher activity goes on to start another activity; next() runs the looper until
        // that start happens and then creates the activity it names.
        val main = AppHost.next() as MainActivity
        DataRepository.getInstance().local().storage().apply { putLong("user_userId", userId); putString("user_type", "3") }
        // Requests from the launch are dropped, so later counts, such as the two getUserBioGraphy
        // calls, cover only the screens opened from here on.
        backend.requests.clear()
        return main
    }

    /** Another user's bio, opened as the player's uploader link opens it. */
    private fun bioOf(userId: Long): BioActivity = AppHost.start(
        Intent(app, BioActivity::class.java).putExtra("INTENT_FROM", "PlayerActivity").putExtra("upload_user_id", userId.toString())
    ) as BioActivity

    /**
     * Advances the main looper's clock by 200 ms, so posts delayed up to then (layout passes, list
     * updates) run before rows are read.
     */
    private fun settle() = shadowOf(app.mainLooper).idleFor(java.time.Duration.ofMillis(200))

    /**
     * Searches only the children the RecyclerView has laid out, which is why the class uses a tall
     * screen. first throws NoSuchElementException if no laid-out row has that title.
     */
    private fun row(bio: Activity, title: String): View {
        val list = bio.findViewById<RecyclerView>(R.id.rv_bio_video)
        settle()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_bio_video_title).text == title }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun myVideosShowsTheOwnBioPageByPageAndTheEditIconOpensEditVideo() {
        val main = signedIn(10)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        // The profile fragment is swapped in after the tab change, so its button does not exist
        // until the looper has run.
        AppHost.idleUntil { main.findViewById<View>(R.id.tv_my_videos) != null }
        main.findViewById<View>(R.id.tv_my_videos).performClick()
        val bio = AppHost.next() as BioActivity

        // The expected count is taken from the backend's data rather than hard-coded, so it
        // follows any change to the fixtures.
        val own = backend.videos.count { it["userId"].asLong == 10L }
        // Waiting for the full count means every page has arrived. The two getUserBioGraphy
        // requests asserted below show that the own videos came in two pages.
        AppHost.idleUntil { bio.findViewById<RecyclerView>(R.id.rv_bio_video).adapter?.itemCount == own }
        assertEquals("Amaka Obi", text(bio, R.id.tv_bio_name))
        assertEquals("$own videos", text(bio, R.id.tv_video_counts))
        assertEquals("Followers :  0 ", text(bio, R.id.tv_views_count))
        // The follow button is hidden when the bio is the viewer's own.
        assertEquals(View.GONE, bio.findViewById<View>(R.id.tv_follow).visibility)
        assertEquals(2, backend.requests.count { it == "api_ml/getUserBioGraphy" })

        val first = bio.findViewById<RecyclerView>(R.id.rv_bio_video).getChildAt(0)
        first.findViewById<View>(R.id.tv_bio_video_edit).performClick()
        // nextStartedActivity pops the start that the edit icon queued.
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(EditVideoActivity::class.java.name, edit.component!!.className)
        // The data extra carries the video as a string, so finding the row's title in it shows
        // that the tapped row's video was passed on.
        assertTrue(edit.getStringExtra("data")!!.contains(first.findViewById<TextView>(R.id.tv_bio_video_title).text))
    }

    @Test
    fun anotherUsersBioFollowsUnfollowsAndGatesItsPremiumVideos() {
        signedIn(11)
        val bio = bioOf(10)
        // Both pages first: a page answered before a follow would show the earlier state.
        val listed = backend.visibleVideos(11).count { it["userId"].asLong == 10L }
        AppHost.idleUntil { bio.findViewById<RecyclerView>(R.id.rv_bio_video).adapter?.itemCount == listed }
        val follow = bio.findViewById<TextView>(R.id.tv_follow)
        assertEquals(View.VISIBLE, follow.visibility)

        follow.performClick()
        // The label only flips once the backend has answered, so the count and the backend record
        // are read after waiting for it.
        AppHost.idleUntil { follow.text == "Unfollow" }
        assertEquals("Followers :  1 ", text(bio, R.id.tv_views_count))
        assertTrue("You are following Amaka Obi" in AppHost.texts(bio.window.decorView))
        // The backend keeps followers as a JSON array of user ids on the followed user's record.
        assertTrue(backend.user(10)!!.getAsJsonArray("followers").contains(JsonPrimitive(11L)))
        follow.performClick()
        AppHost.idleUntil { follow.text == "Follow" }
        assertEquals("Followers :  0 ", text(bio, R.id.tv_views_count))
        assertEquals(0, backend.user(10)!!.getAsJsonArray("followers").size())

        // For this viewer, the first title brings up the premium dialog and the second opens the
        // player, so gating depends on each video's own premium state.
        row(bio, "Street Guitar").performClick()
        assertEquals(bio.getString(R.string.subscribe_to_premium_membership), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
        row(bio, "Training Drills").performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBlockedViewerIsLoggedOut() {
        signedIn(12)
        val bio = bioOf(10)
        // The blocked dialog follows the network answer for viewer 12, so the test waits for it to
        // be showing before reading it.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val blocked = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(bio.getString(R.string.ur_account_has_been_blocked), shadowOf(blocked).message)

        blocked.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.next() is Splash)
        assertTrue("api_ml/logoutDevice" in backend.requests)
        // The read passes 2 as its default and gets 2 back, so the stored id of 12 is no longer
        // returned after the logout.
        assertEquals(2L, DataRepository.getInstance().local().storage().getLong("user_userId", 2))
    }

    @Test
    fun editVideoRefusesABadDescriptionThenSavesOnceAndTheEditedItemReturnsToTheBio() {
        val main = signedIn(10)
        // With this INTENT_FROM and no upload_user_id, the bio opens for the signed-in user.
        val bio = AppHost.start(Intent(main, BioActivity::class.java).putExtra("INTENT_FROM", "ProfilePremiumFragment"))
        AppHost.idleUntil { text(bio, R.id.tv_bio_name) == "Amaka Obi" }
        row(bio, "Private Rehearsal").findViewById<View>(R.id.tv_bio_video_edit).performClick()
        val request = shadowOf(app).nextStartedActivity
        val edit = AppHost.start(request)
        assertEquals("Private Rehearsal", text(edit, R.id.et_um_title))

        val description = edit.findViewById<EditText>(R.id.et_um_disc)
        // A doubled space fails the description check, which sets the field error and sends no
        // videoEdit request.
        description.setText("Two  spaces")
        edit.findViewById<View>(R.id.rl_container_update).performClick()
        assertEquals("Only valid alphabets and numbers are allowed", description.error)
        assertTrue("api_ml/videoEdit" !in backend.requests)

        edit.findViewById<EditText>(R.id.et_um_title).setText("Rehearsal Take Two")
        description.setText("Drums at dusk.")
        edit.findViewById<Spinner>(R.id.spinner).setSelection(0)
        edit.findViewById<View>(R.id.tv_um_genre).performClick()
        // The genre dialog's list is found by walking its views. Clicking position 1 shows Comedy
        // and is saved as genreId 2, as the field-by-field check below expects.
        find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!.performItemClick(null, 1, 0)
        assertEquals("Comedy", text(edit, R.id.tv_um_genre))
        edit.findViewById<View>(R.id.rl_container_update).performClick()
        // The edit screen finishes only after the save request succeeds, so the request count and
        // the record are read after this wait.
        AppHost.idleUntil { edit.isFinishing }

        assertEquals(1, backend.requests.count { it == "api_ml/videoEdit" })
        val video = backend.videos.first { it["id"].asInt == 16 }
        assertEquals(listOf("Rehearsal Take Two", "Drums at dusk.", "2", "1"), listOf("title", "description", "genreId", "privacy").map { video[it].asString })
        // Robolectric does not deliver activity results by itself. receiveResult hands the edit's
        // result to the bio, and row() then throws unless the list shows the new title.
        shadowOf(bio).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        row(bio, "Rehearsal Take Two")
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the given view
     * itself included, or null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}
