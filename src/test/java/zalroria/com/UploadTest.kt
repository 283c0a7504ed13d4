/*
 * Exercises the upload path: the add video menu item on MainActivity, the permission screen and
 * Dexter's request, the UploadMedia form with its video, thumbnails, genre and tags, the
 * TagsActivity chip picker, UploadService, and the Firebase messaging service. Tests play the
 * system's part by hand: they answer pickers with Intents through receiveResult, feed media facts
 * to Robolectric's MediaPlayer and MediaMetadataRetriever shadows, and build and start the service
 * the form asked for. Progress and results are read from broadcasts, toasts, notifications and the
 * backend's request log and video list. Videos and tags a test adds are removed afterwards because
 * the backend lives across tests.
 */
package zalroria.com

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.messaging.RemoteMessage

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

import zalroria.com.repository.DataRepository
import zalroria.com.service.MyFirebaseMessagingService
import zalroria.com.service.upload.UploadService
import zalroria.com.view.MainActivity
import zalroria.com.view.upload.TagsActivity
import zalroria.com.view.upload.UploadMedia
import zalroria.com.view.upload.UploadPermissionActivity

/**
 * A 600 by 2400 dp screen, so rows reached through getChildAt, such as thumbnails and search
 * results, are laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h2400dp")
class UploadTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The order matters to tests that answer with IntArray(3), one result per permission in this
     * order.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    private val videos = backend.videos.map { it.deepCopy() }
    private val tags = backend.data.getAsJsonArray("tags").deepCopy()

    /** The stand-in is shared by every test: the videos and tags added here go again. */
    @After
    fun restore() {
        // JsonObject.add replaces the tags member, dropping any tags a test created, and the video
        // list goes back to its copy.
        backend.videos.apply { clear(); addAll(videos) }
        backend.data.add("tags", tags)
    }

    /** The app started afresh and signed in as Login leaves it; its toolbar's "add video" tapped. */
    private fun addVideo(userId: Long, granted: Boolean): Activity {
        // Storage is cleared before launch, so the app starts as a fresh install; user id and user
        // type 3 are written once MainActivity is up, and granting or not decides the screen the
        // menu item opens: UploadPermissionActivity without the permissions, UploadMedia with
        // them.
        DataRepository.getInstance().local().storage().clear()
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        DataRepository.getInstance().local().storage().apply { putLong("user_userId", userId); putString("user_type", "3") }
        if (granted) shadowOf(app).grantPermissions(*permissions)
        // Requests made during start-up are dropped so the assertions see only the upload's.
        backend.requests.clear()
        // The toolbar menu is inflated after start, so the looper runs until it has items.
        AppHost.idleUntil { main.findViewById<Toolbar>(R.id.toolbar).menu.size() > 0 }
        main.onOptionsItemSelected(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_add_video))
        return AppHost.next()
    }

    /**
     * Advances the main looper 200 ms, running posted work and anything delayed up to that long.
     */
    private fun settle() = shadowOf(app.mainLooper).idleFor(java.time.Duration.ofMillis(200))

    /**
     * Depth-first search returning the first view of the type, the root itself included, or null
     * when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** Answers the activity's latest request to another screen (a picker, Tags) with [data]. */
    private fun answer(activity: Activity, data: Intent) {
        // Reading nextStartedActivityForResult consumes that request, so each call answers the
        // next one the activity made.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    /**
     * A tiny video file picked on the upload form. What a device's decoders would report is set on
     * Robolectric's media shadows: a 2 ms video with a frame at every millisecond.
     */
    private fun pickVideo(upload: Activity): File {
        // 64 KiB of filler bytes give the file a length, which the upload later reports as
        // fileSize.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64 * 1024) { (it % 251).toByte() }) }
        // MediaInfo(2, 0) is a 2 ms duration with no preparation delay; frames are keyed in
        // microseconds, so 0, 1000 and 2000 give three frames, which become the three automatic
        // thumbnails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), ShadowMediaPlayer.MediaInfo(2, 0))
        (0..2).forEach { ShadowMediaMetadataRetriever.addFrame(video.path, it * 1000L, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)) }
        upload.findViewById<View>(R.id.pick_video).performClick()
        answer(upload, Intent().setData(Uri.fromFile(video)))
        // The automatic thumbnail label appears once the picked video has been read, so it marks
        // the form as ready.
        AppHost.idleUntil { upload.findViewById<View>(R.id.auto_thumbnail_txt).visibility == View.VISIBLE }
        return video
    }

    /** The genre picker's first genre, Music. */
    private fun pickMusic(upload: Activity) {
        upload.findViewById<View>(R.id.tv_um_genre).performClick()
        // The genre dialog's ListView is found in its window, and a click at position 0 picks the
        // first genre.
        find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!.performItemClick(null, 0, 0)
    }

    private fun publish(upload: Activity) = upload.findViewById<View>(R.id.tv_um_publish).performClick()

    /** Fills the form: a thumbnail, title, description, genre Music, and tags returned by Tags. */
    private fun fill(upload: Activity, thumbnail: Int, vararg tags: String) {
        // Settling first lets the thumbnail list lay out its rows before one is clicked by index.
        settle()
        upload.findViewById<RecyclerView>(R.id.rv_mu_thumbnails).getChildAt(thumbnail).performClick()
        upload.findViewById<EditText>(R.id.et_um_title).setText("Lagos Rooftop Jam")
        upload.findViewById<EditText>(R.id.et_um_disc).setText("Live on a Lagos rooftop.")
        pickMusic(upload)
        upload.findViewById<View>(R.id.et_um_tags).performClick()
        // arg_data holding a list of names is the same extra TagsActivity returns on save.
        answer(upload, Intent().putExtra("arg_data", arrayListOf(*tags)))
    }

    /** Publishes and runs the UploadService the form starts, as the system would. */
    private fun publishAndUpload(upload: Activity) {
        // Publish must show the progress bar and disable itself before the service runs.
        // Robolectric does not run the UploadService the form starts, so it is built from that
        // Intent and given one start command; the UPLOAD broadcast marks the upload's end, and
        // settling lets the form react.
        publish(upload)
        assertEquals(View.VISIBLE, upload.findViewById<View>(R.id.pb_upload_view).visibility)
        assertFalse(upload.findViewById<View>(R.id.tv_um_publish).isEnabled)
        Robolectric.buildService(UploadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        AppHost.idleUntil { shadowOf(app).broadcastIntents.any { it.action == "UPLOAD" } }
        settle()
    }

    @Test
    fun allowAccessAsksThroughDexterAndOpensTheUploadWhenAllAreGranted() {
        val screen = addVideo(11, granted = false) as UploadPermissionActivity
        screen.findViewById<View>(R.id.tv_allow_access).performClick()
        // AppHost.next returns the activity Dexter starts to hold the permission request.
        val dexter = AppHost.next()
        val request = shadowOf(dexter).lastRequestedPermission
        assertEquals(permissions.toSet(), request.requestedPermissions.toSet())

        shadowOf(app).grantPermissions(*permissions)
        // Both the application's grants and the result array report granted, and UploadMedia
        // follows.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        assertTrue(AppHost.next() is UploadMedia)
    }

    @Test
    fun aPermanentDenialShowsTheDialogThatLeadsToTheAppSettings() {
        val screen = addVideo(11, granted = false)
        screen.findViewById<View>(R.id.tv_allow_access).performClick()
        val dexter = AppHost.next()
        val request = shadowOf(dexter).lastRequestedPermission
        // With all three denied, the app shows an AlertDialog whose positive button opens this
        // app's details page in system settings.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun publishAddsTheNewTagAndUploadsTheVideoWithProgressThenShowsAnEmptyForm() {
        val upload = addVideo(11, granted = true) as UploadMedia
        val video = pickVideo(upload)
        val picture = File(app.cacheDir, "own.png").apply { writeBytes(ByteArray(100)) }
        upload.findViewById<View>(R.id.iv_um_add_custom_thumbnail).performClick()
        answer(upload, Intent().setData(Uri.fromFile(picture)))
        // Four thumbnails: the three frames from pickVideo plus the picked picture, which is index
        // 3 and is the one fill chooses.
        assertEquals(4, upload.findViewById<RecyclerView>(R.id.rv_mu_thumbnails).adapter!!.itemCount)
        fill(upload, 3, "music", "rooftop")
        // Each tag is shown with a leading space and #, so music and rooftop give " #music
        // #rooftop".
        assertEquals(" #music #rooftop", upload.findViewById<TextView>(R.id.et_um_tags).text.toString())

        publishAndUpload(upload)
        // Publish sends the new tag rooftop through tagSearchAndAdd and reloads the static
        // details; waiting for it in the local cache covers that exchange.
        AppHost.idleUntil { DataRepository.getInstance().local().gettag().any { it.tagName == "rooftop" } }
        assertTrue(backend.requests.containsAll(listOf("api_ml/tagSearchAndAdd", "api_ml/getAllStaticDetails", "upload/videoUpload")))
        // GET_SIGNAL_STRENGTH broadcasts carry progress in LEVEL_DATA. All but the last must be
        // strictly increasing, since sorting and removing duplicates must leave them unchanged:
        // 10, 40, 100, -1 passes, 10, 10, 100, -1 fails; the last two must be 100 then -1.
        val levels = shadowOf(app).broadcastIntents.filter { it.action == "GET_SIGNAL_STRENGTH" }.map { it.getIntExtra("LEVEL_DATA", 0) }
        assertEquals(levels.dropLast(1).sorted().distinct(), levels.dropLast(1))
        assertEquals(listOf(100, -1), levels.takeLast(2))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        assertEquals("Video uploaded", shadowOf(notification).contentText)

        val stored = backend.videos.last()
        // The stored record holds user 11, the title, genre 1 for the first genre, privacy 1, the
        // 2 ms duration set in pickVideo, and the picked file's byte length as fileSize.
        assertEquals(listOf("11", "Lagos Rooftop Jam", "1", "1", "2", "${video.length()}", "1"),
            listOf("userId", "title", "genreId", "privacy", "videoDuration", "fileSize", "thumbnails").map { stored[it].asString })
        assertEquals(2, stored.getAsJsonArray("tags").size())
        // After success the form is started again as a new UploadMedia with an empty title, and a
        // success toast shows.
        val fresh = AppHost.next() as UploadMedia
        assertEquals(upload.getString(R.string.upload_sucess), ShadowToast.getTextOfLatestToast())
        assertEquals("", fresh.findViewById<EditText>(R.id.et_um_title).text.toString())
    }

    @Test
    fun publishRefusesMissingFieldsInTheOrderTheFormChecksThem() {
        val upload = addVideo(11, granted = true)
        // Publish stops at the first missing or bad field, in this order: video, title, title
        // characters, description, genre, tags, thumbnail; each step fixes one and publishes
        // again.
        publish(upload)
        assertEquals("Select Video file", ShadowToast.getTextOfLatestToast())
        pickVideo(upload)
        publish(upload)
        assertEquals("enter title", upload.findViewById<EditText>(R.id.et_um_title).error)
        // Two spaces in a row make the title invalid.
        upload.findViewById<EditText>(R.id.et_um_title).setText("Night  Drive")
        publish(upload)
        assertEquals("Only valid alphabets and numbers are allowed", upload.findViewById<EditText>(R.id.et_um_title).error)
        upload.findViewById<EditText>(R.id.et_um_title).setText("Night Drive")
        publish(upload)
        assertEquals("enter description.", upload.findViewById<EditText>(R.id.et_um_disc).error)
        upload.findViewById<EditText>(R.id.et_um_disc).setText("Driving at night.")
        publish(upload)
        assertEquals("Select genre.", ShadowToast.getTextOfLatestToast())
        pickMusic(upload)
        publish(upload)
        assertEquals("Please select at least one tag.", ShadowToast.getTextOfLatestToast())
        upload.findViewById<View>(R.id.et_um_tags).performClick()
        answer(upload, Intent().putExtra("arg_data", arrayListOf("music")))
        publish(upload)
        assertEquals("Select thumbnail", ShadowToast.getTextOfLatestToast())
        // With the thumbnail check failing, the form started no UploadService.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun aRefusedUploadReEnablesTheFormAndShowsTheError() {
        // User 12's upload is refused by the backend: no video is stored, and the form comes back
        // enabled, hides the progress bar and shows the upload error text.
        val upload = addVideo(12, granted = true)
        pickVideo(upload)
        fill(upload, 0, "music")
        val before = backend.videos.size

        publishAndUpload(upload)
        assertEquals(before, backend.videos.size)
        assertTrue(upload.findViewById<View>(R.id.tv_um_publish).isEnabled)
        assertTrue(upload.findViewById<View>(R.id.et_um_title).isEnabled)
        assertEquals(View.GONE, upload.findViewById<View>(R.id.pb_upload_view).visibility)
        assertTrue(upload.getString(R.string.upload_error) in AppHost.texts(upload.window.decorView))
    }

    @Test
    fun tagsSearchesAddsAndRemovesChipsAddsANewTagAndSavesTheNames() {
        val upload = addVideo(11, granted = true)
        upload.findViewById<View>(R.id.et_um_tags).performClick()
        // The Tags request is taken from the upload form and started through AppHost, so its
        // result can be handed back later.
        val request = shadowOf(upload).nextStartedActivityForResult.intent
        val tags = AppHost.start(request) as TagsActivity
        val search = tags.findViewById<EditText>(R.id.editTextSearch)
        // The list's id comes from the com.zalroria resource class, not this package's R.
        val list = tags.findViewById<RecyclerView>(com.zalroria.R.id.recyclerView)
        val chips = tags.findViewById<ChipGroup>(R.id.chipGroup)

        // foot matches one cached tag, football, and tapping it adds a chip; Highlife matches
        // nothing, so viewAdd creates it, and once the cache holds it and the list has settled its
        // row is tapped for a second chip.
        search.setText("foot")
        settle()
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        search.setText("Highlife")
        tags.findViewById<View>(R.id.viewAdd).performClick()
        AppHost.idleUntil { DataRepository.getInstance().local().gettag().any { it.tagName == "Highlife" } }
        settle()
        list.getChildAt(0).performClick()
        assertEquals(listOf("football", "Highlife"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        // With the football chip closed, a tag of digits only is refused with a toast.
        search.setText("2024")
        tags.findViewById<View>(R.id.viewAdd).performClick()
        assertEquals(tags.getString(R.string.digit_tag_not_valid), ShadowToast.getTextOfLatestToast())

        // Save returns the names of the remaining chips, and the upload form shows them as tags.
        tags.findViewById<View>(R.id.view_save).performClick()
        assertEquals(arrayListOf("Highlife"), shadowOf(tags).resultIntent.getStringArrayListExtra("arg_data"))
        shadowOf(upload).receiveResult(request, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        assertEquals(" #Highlife", upload.findViewById<TextView>(R.id.et_um_tags).text.toString())
    }

    @Test
    fun tagsStopAtTen() {
        val upload = addVideo(11, granted = true)
        upload.findViewById<View>(R.id.et_um_tags).performClick()
        // Ten tags handed to the form come back as ten chips when Tags opens again; tapping
        // another row then only shows the limit toast.
        answer(upload, Intent().putExtra("arg_data", arrayListOf("a", "b", "c", "d", "e", "f", "g", "h", "i", "j")))
        upload.findViewById<View>(R.id.et_um_tags).performClick()
        val tags = AppHost.start(shadowOf(upload).nextStartedActivityForResult.intent)
        val chips = tags.findViewById<ChipGroup>(R.id.chipGroup)
        assertEquals(10, chips.childCount)

        settle()
        tags.findViewById<RecyclerView>(com.zalroria.R.id.recyclerView).getChildAt(0).performClick()
        assertEquals(tags.getString(R.string.max_tag_selected), ShadowToast.getTextOfLatestToast())
        assertEquals(10, chips.childCount)
    }

    @Test
    fun aPushWithADataPayloadPostsItsNotificationAndOneWithOnlyANotificationIsPassedToTheOpenApp() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A message with title and body data posts one notification carrying both.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "New video").addData("body", "Amaka uploaded a video").build())
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("New video", shadowOf(posted).contentTitle)
        assertEquals("Amaka uploaded a video", shadowOf(posted).contentText)

        val shown = mutableListOf<Intent>()
        // A LocalBroadcastManager receiver on pushNotification plays the open app's part.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { shown.add(intent) }
        }, IntentFilter("pushNotification"))
        // The gcm.n keys make a message with a notification part and no data; it is broadcast
        // locally instead of posted, so the notification count stays at 1.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Hello") }))
        AppHost.idleUntil { shown.isNotEmpty() }
        assertEquals(1, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
    }
}
