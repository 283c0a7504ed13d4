/*
 * Exercises the comment and reply screens against the backend: paging, posting, the long-press
 * menu, updating and deleting. Before each test, storage and the request log are cleared, so every
 * test starts as a guest; signing in is done by writing storage keys. Screens are started directly
 * from intents. Child screens opened for a result are started by hand, and their result is fed
 * back to the host with receiveResult, because Robolectric does not route activity results itself.
 * Checks compare the rendered row texts with the backend's comments list and request log.
 */
package zalroria.com

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import backend.comments

import com.squareup.picasso.PicassoProvider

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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

import zalroria.com.repository.DataRepository
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.comment.CommentActivity
import zalroria.com.view.comment.CommentReplyActivity
import zalroria.com.view.comment.CommentUpdateActivity

@RunWith(RobolectricTestRunner::class)
class CommentsTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun asGuest() {
        // These tests never go through AppHost.launch(), so the Picasso provider that gives
        // Picasso its Context is created here instead.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        DataRepository.getInstance().local().storage().clear()
        // Clearing the log lets each test assert on only its own requests.
        backend.requests.clear()
    }

    /** Signed in as Login leaves it: id, first name and picture stored. */
    private fun signInAsTunde(picture: String = backend.url("/media/user/11.png")) {
        val storage = DataRepository.getInstance().local().storage()
        storage.putLong("user_userId", 11)
        storage.putString("user_first_name", "Tunde Bello")
        storage.putString("user_image", picture)
    }

    /** The comments screen as the player's comments button opens it. */
    private fun openComments(videoId: Int) =
        AppHost.start(Intent(app, CommentActivity::class.java).putExtra("arg_data", videoId.toString()))

    /**
     * Both the comments screen and the replies screen use this list id, so every helper below
     * works on either.
     */
    private fun list(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Pages show up as count steps: 8 items after the first load, and 10 once the list is scrolled
     * to the end.
     */
    private fun loaded(screen: Activity, count: Int) = AppHost.idleUntil { list(screen).adapter?.itemCount == count }

    private fun row(screen: Activity, position: Int): View {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so this waits
        // before reading it.
        AppHost.idleUntil { list(screen).findViewHolderForAdapterPosition(position) != null }
        return list(screen).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowWith(screen: Activity, text: String): View {
        // Tries each position in order and returns the first row whose visible texts include the
        // text. It throws NoSuchElementException if no row has it.
        val position = (0 until list(screen).adapter!!.itemCount).first { text in AppHost.texts(row(screen, it)) }
        return row(screen, position)
    }

    /**
     * Scrolls far past any real content to reach the end of the list, which makes it load the next
     * page.
     */
    private fun scrollToEnd(screen: Activity) = list(screen).scrollBy(0, 100_000)

    private fun send(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.et_comment).setText(text)
        screen.findViewById<View>(R.id.btn_send).performClick()
    }

    private fun longPress(row: View): PopupMenu? {
        // Resetting the latest popup first means a null result shows that this long press opened
        // no menu, not that an older popup was found.
        ShadowPopupMenu.setLatestPopupMenu(null)
        row.performLongClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    /**
     * Calls the popup's listener directly with the item, which is what tapping that item would do.
     */
    private fun choose(menu: PopupMenu, item: Int) = shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** Gives requests that were wrongly sent time to arrive. */
    private fun settle() = repeat(20) { AppHost.idleUntil { true }; Thread.sleep(10) }

    /** On the update screen the host opened, [from] is filled in and becomes [to]; the result goes back to the host. */
    private fun edit(host: Activity, from: String, to: String): Activity {
        // Popping the for-result start that the menu item queued gives the exact intent that the
        // host will later be answered for.
        val started = shadowOf(host).nextStartedActivityForResult.intent
        val update = AppHost.start(started)
        assertEquals(from, update.findViewById<EditText>(R.id.et_comment).text.toString())
        update.findViewById<EditText>(R.id.et_comment).setText(to)
        update.findViewById<View>(R.id.tv_update).performClick()
        AppHost.idleUntil { update.isFinishing }
        // Passing the update screen's own result code and intent makes the host receive exactly
        // what that screen set before finishing.
        shadowOf(host).receiveResult(started, shadowOf(update).resultCode, shadowOf(update).resultIntent)
        return update
    }

    @Test
    fun commentsPageInAPostGoesOnTopWithTheStoredNameAndPictureAndTheAuthorDeletesIt() {
        // A distinct picture URL lets the test wait for that exact request, which proves the new
        // row loaded the stored picture.
        signInAsTunde(backend.url("/media/profile/tunde.png"))
        val screen = openComments(1)
        loaded(screen, 8)
        scrollToEnd(screen)
        loaded(screen, 10)

        send(screen, "Front row tonight")
        loaded(screen, 11)
        // The new comment sits at position 0. Its first text is the stored name and its third text
        // is the comment.
        assertEquals("Tunde Bello" to "Front row tonight", AppHost.texts(row(screen, 0)).let { it.first() to it[2] })
        AppHost.idleUntil { "media/profile/tunde.png" in backend.requests }
        val posted = backend.comments.last()
        // The backend appends posted comments, so the last entry is this post, tied to user 11.
        assertEquals("Front row tonight" to 11L, posted["comment"].asString to posted["userId"].asLong)

        val menu = longPress(row(screen, 0))!!
        // An own comment's menu offers both delete and update.
        assertTrue(menu.menu.findItem(R.id.menu_delete) != null && menu.menu.findItem(R.id.menu_update) != null)
        choose(menu, R.id.menu_delete)
        confirm()
        // After the delete is confirmed, the list drops back from 11 rows to 10.
        loaded(screen, 10)
        assertFalse("Front row tonight" in AppHost.texts(row(screen, 0)))
        assertFalse(posted in backend.comments)
    }

    @Test
    fun aGuestIsAskedToRegisterAndAnEmptyCommentIsNotSent() {
        val screen = openComments(1)
        loaded(screen, 8)
        // Clearing the log after loading means any request counted from here comes from the sends
        // below.
        backend.requests.clear()

        // Blank text sends nothing and shows no register prompt. settle() gives any wrongly sent
        // request time to arrive before the check.
        send(screen, "   ")
        settle()
        assertFalse(ShadowDialog.getLatestDialog() is RegisterWarningDialog)

        send(screen, "Hello")
        // Any real text makes a guest see the register prompt, and still no addAndGetComments
        // request goes out.
        assertTrue(ShadowDialog.getLatestDialog() is RegisterWarningDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse("api_ml/addAndGetComments" in backend.requests)
    }

    @Test
    fun aLongPressOnSomeoneElsesCommentOffersNothing() {
        signInAsTunde()
        val screen = openComments(1)
        loaded(screen, 8)

        // A null result means a long press on another user's comment opened no menu at all.
        assertNull(longPress(rowWith(screen, "Amaka Obi")))
    }

    @Test
    fun anEditedCommentIsSavedAndReplacesItsRow() {
        signInAsTunde()
        val screen = openComments(3)
        loaded(screen, 2)
        // This is the backend's own object for the comment, so the later check on its text shows
        // the update was applied to the backend's record.
        val own = backend.comments.first { it["mediaId"].asString == "3" && it["userId"].asLong == 11L }

        choose(longPress(rowWith(screen, "Tunde Bello"))!!, R.id.menu_update)
        val update = edit(screen, own["comment"].asString, "Loved the class, again")

        assertEquals(Activity.RESULT_OK, shadowOf(update).resultCode)
        assertEquals("Loved the class, again", own["comment"].asString)
        assertTrue("Loved the class, again" in AppHost.texts(rowWith(screen, "Tunde Bello")))
    }

    @Test
    fun updateWithTheTextUnchangedSendsNothingAndCancelClosesWithoutAResult() {
        signInAsTunde()
        val screen = openComments(3)
        loaded(screen, 2)
        choose(longPress(rowWith(screen, "Tunde Bello"))!!, R.id.menu_update)
        // Started by hand instead of through edit(), because this test needs the screen left
        // unfinished.
        val update = AppHost.start(shadowOf(screen).nextStartedActivityForResult.intent) as CommentUpdateActivity
        backend.requests.clear()

        // With the text unchanged, update sends no request and keeps the screen open.
        update.findViewById<View>(R.id.tv_update).performClick()
        settle()
        assertTrue(backend.requests.isEmpty())
        assertFalse(update.isFinishing)

        update.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(update.isFinishing)
        // Cancel finishes the screen with RESULT_CANCELED and no result intent, so the host has
        // nothing to apply.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(update).resultCode)
        assertNull(shadowOf(update).resultIntent)
    }

    @Test
    fun theReplyCountLeadsToTheRepliesWhereRepliesArePostedEditedAndDeleted() {
        signInAsTunde()
        val comments = openComments(3)
        loaded(comments, 2)
        val thread = rowWith(comments, "Who else is practising?")
        // The row shows the thread's reply count, and its reply view opens the replies screen for
        // that comment.
        assertTrue("(9 replies)" in AppHost.texts(thread))
        thread.findViewById<View>(R.id.view_reply).performClick()
        val replies = AppHost.next()
        assertTrue(replies is CommentReplyActivity)
        assertEquals("Who else is practising?", replies.findViewById<TextView>(R.id.tv_content).text.toString())
        // Replies page the same way as comments: 8 replies first, then 9 after scrolling to the
        // end.
        loaded(replies, 8)
        scrollToEnd(replies)
        loaded(replies, 9)

        send(replies, "See you there")
        loaded(replies, 10)
        assertEquals("Tunde Bello" to "See you there", AppHost.texts(row(replies, 0)).let { it.first() to it[2] })
        choose(longPress(row(replies, 0))!!, R.id.menu_update)
        edit(replies, "See you there", "See you all there")
        assertTrue("See you all there" in AppHost.texts(row(replies, 0)))
        // The reply is the last comment in the backend, so its text shows that the edit reached
        // the backend.
        assertEquals("See you all there", backend.comments.last()["comment"].asString)

        choose(longPress(row(replies, 0))!!, R.id.menu_delete)
        confirm()
        loaded(replies, 9)
        // The check runs over all comments, so it fails if any copy of the edited reply remains.
        assertFalse(backend.comments.any { it["comment"].asString == "See you all there" })
    }

    @Test
    fun theReplyLinkOfAReplyReopensTheSameThread() {
        val comments = openComments(3)
        loaded(comments, 2)
        rowWith(comments, "Who else is practising?").findViewById<View>(R.id.view_reply).performClick()
        val replies = AppHost.next()
        loaded(replies, 8)

        // A reply's own reply link opens the parent thread again, so the new screen shows the same
        // top comment and the same 8 replies.
        row(replies, 0).findViewById<View>(R.id.view_reply).performClick()
        val again = AppHost.next()
        assertEquals("Who else is practising?", again.findViewById<TextView>(R.id.tv_content).text.toString())
        loaded(again, 8)
    }
}
