/*
 * An Android activity that lets the user pick a video, preview it, choose one thumbnail and fill
 * in title, description, genre, tags and privacy, then hands the upload to UploadService as Intent
 * extras. onActivityResult sends each picker result to its branch by request code. Makethumbnail
 * fills auto_list on a worker thread, and SelectedThumbnail keeps the chosen path in coustom_list.
 * onClick runs a chain of checks over the shared fields (video_path, GenreId, tagId, coustom_list,
 * isupload) before CallUpload locks the form and starts the service. UploadReceiver then follows
 * progress and the final result through broadcasts.
 */
package zalroria.com.view.upload

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.abdeveloper.library.MultiSelectDialog
import com.abdeveloper.library.MultiSelectModel
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.snackbar.Snackbar

import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

import java.io.File
import java.io.Serializable
import java.util.Random

import kotlinx.android.synthetic.main.activity_upload_media.*

import zalroria.com.R
import zalroria.com.adapter.upload.AdapterSpinnerPrivacy
import zalroria.com.adapter.upload.AutoThumbnailAdpter
import zalroria.com.listeners.ThumbnailClick
import zalroria.com.model.base.RequestMap
import zalroria.com.model.upload.ModelPrivacySpinnerItem
import zalroria.com.model.upload.ThumbnailModel
import zalroria.com.model.upload.ThumbnailSelect
import zalroria.com.repository.DataRepository
import zalroria.com.service.upload.UploadService
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.upload.Constant
import zalroria.com.utils.upload.FileUtils
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.login.LoginViewModel

/**
 * The thumbnail adapter is built with this activity, and SelectedThumbnail and AddThumbnail are
 * the callback overrides it can invoke. The click listener is shared by all five clickable views
 * and told apart by view id.
 */
class UploadMedia : AppCompatActivity(), ThumbnailClick, View.OnClickListener,
    ThumbnailSelect {
    lateinit var mNotifcation: NotificationManager
    private lateinit var toolbar: ActionBar
    lateinit var player: SimpleExoPlayer
    /**
     * Paths of the chosen thumbnail, sent as Constant.THUMBNAIL. SelectedThumbnail leaves at most
     * one entry, and publishing is refused while it is empty.
     */
    var coustom_list = ArrayList<String>()
    /**
     * The custom image entry currently inside auto_list, kept so the next image pick can remove it
     * before adding the new one.
     */
    var customThumbnail: ThumbnailModel? = null
    /**
     * Tag names returned by TagsActivity. They are sent back to it as the preselection and joined
     * with commas for addNewTag.
     */
    var chipText = ArrayList<String>()
    /**
     * Backing list shared with the thumbnail adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    var auto_list = ArrayList<ThumbnailModel>()
    var receiver = UploadReceiver()
    /**
     * Real file path of the picked video. An empty string means no video has been chosen yet.
     */
    var video_path = ""
    private var PICK_VIDEO = 101
    /**
     * Holds -1 until the first progress broadcast, then the last progress level. onClick only
     * uploads while it is -1.
     */
    var isupload = -1
    /**
     * Video length in milliseconds as text, taken from MediaPlayer. It is added to the upload
     * Intent only when not empty.
     */
    var duration = ""
    /**
     * Id of the chosen genre as text. An empty value blocks publishing.
     */
    var GenreId = ""
    /**
     * String form of a list, for example "[rock, live]". It is set by the tag screen result or the
     * multi-select dialog, and an empty value blocks publishing.
     */
    var tagId = ""
    lateinit var autoThumbnailAdpter: AutoThumbnailAdpter
    var REQ_TAG = 102
    var viewModel = AddTagViewModel()
    var splashViewModel = LoginViewModel()

    /**
     * Single-select toggle. With three items and nothing chosen, tapping position 1 selects item
     * 1, clears items 0 and 2, and leaves coustom_list as [file of item 1]. Tapping position 1
     * again deselects it and leaves coustom_list empty.
     */
    override fun SelectedThumbnail(position: Int) {
        coustom_list.clear()
        for (modelthumbnail in auto_list) {
            if (modelthumbnail == auto_list[position]) {
                if (modelthumbnail.isselected) {
                    modelthumbnail.isselected = false
                    coustom_list.remove(auto_list[position].file)
                } else {
                    coustom_list.add(auto_list[position].file)
                    modelthumbnail.isselected = true
                }
            } else {
                modelthumbnail.isselected = false
            }
        }
        autoThumbnailAdpter.notifyDataSetChanged()
    }

    /**
     * Adapter callback for adding a custom image; it opens the same picker as the add-thumbnail
     * button.
     */
    override fun AddThumbnail() {
        PickThumbnail()
    }

    /**
     * The player is created before setContentView so it can be attached once a video is picked.
     * The receiver is registered for progress and result broadcasts, and the privacy spinner is
     * filled in a fixed order that CallUpload relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = ExoPlayerFactory.newSimpleInstance(this@UploadMedia)
        setContentView(R.layout.activity_upload_media)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toolbar = supportActionBar!!
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitle("Upload Media")
        tvInfoSizeLimit.visibility = View.GONE
        iv_fullscreen.visibility = View.GONE
        receiver = UploadReceiver()
        this@UploadMedia.registerReceiver(
            receiver,
            IntentFilter("GET_SIGNAL_STRENGTH")
        )
        this@UploadMedia.registerReceiver(
            receiver,
            IntentFilter("UPLOAD")
        )
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Auto-measure lets the horizontal list size itself to its wrapped thumbnail items.
        layoutManager.isAutoMeasureEnabled = true
        rv_mu_thumbnails.layoutManager = layoutManager
        rv_mu_thumbnails.setHasFixedSize(true)
        rv_mu_thumbnails.isNestedScrollingEnabled = false
        autoThumbnailAdpter = AutoThumbnailAdpter(this, auto_list, this)
        rv_mu_thumbnails.adapter = autoThumbnailAdpter
        val lst = ArrayList<ModelPrivacySpinnerItem>()
        // Index order matters: CallUpload sends position + 1, so Private is sent as "1" and Public
        // as "2".
        lst.add(ModelPrivacySpinnerItem("Private", R.drawable.ic_lock))
        lst.add(ModelPrivacySpinnerItem("Public", R.drawable.ic_public))
        spinner.adapter = AdapterSpinnerPrivacy(this, R.layout.item_spinner_privacy, lst)
        spinner.background.setColorFilter(
            ContextCompat.getColor(this, R.color.login_txt_color),
            PorterDuff.Mode.SRC_ATOP
        )
        tv_um_publish.setOnClickListener(this)
        iv_um_add_custom_thumbnail.setOnClickListener(this)
        pick_video.setOnClickListener(this)
        tv_um_genre.setOnClickListener(this)
        et_um_tags.setOnClickListener(this)
        // Lets the description field scroll inside the parent while it has focus
        et_um_disc.setOnTouchListener(View.OnTouchListener { view, event ->
            if (et_um_disc.hasFocus()) {
                // Keeps the scrolling parent from taking the gesture while the field is focused,
                // so the text itself scrolls. A scroll action hands control back to the parent.
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false still lets the EditText run its own touch handling.
            false
        })
    }

    // Lets the user pick a local video file
    private fun VideoPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intent.setType("video/*")

        // The result comes back in onActivityResult under PICK_VIDEO.
        startActivityForResult(intent, PICK_VIDEO)
    }

    private fun PickThumbnail() {
        val intent = Intent()
        intent.setType("image/*")
        intent.setAction(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        // The result comes back in onActivityResult under PICK_IMAGE.
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            PICK_IMAGE
        )
    }

    private var PICK_IMAGE = 100
    /**
     * Only successful results are handled; a cancelled picker changes nothing. Each branch turns
     * the returned content Uri into a file path through FileUtils.getRealPath and shows a toast
     * when that gives null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
                val imageUri = data!!.data
                Log.d("Picture path", imageUri!!.path)
                val path = FileUtils.getRealPath(this@UploadMedia, data.data)
                if (path != null) {
                    Log.d("Picture path", path)
                    coustom_list.clear()
                    // The generated frames come first and the one custom image after them (up to
                    // three frames: some may fail). The first pick appends the image, a second
                    // pick replaces it. With an empty list nothing is added.
                    if (auto_list.size > 0) {
                        customThumbnail?.let { auto_list.remove(it) }
                        customThumbnail = ThumbnailModel(
                            path,
                            false
                        )
                        auto_list.add(customThumbnail!!)
                    }

                    autoThumbnailAdpter.notifyDataSetChanged()
                } else {
                    Toast.makeText(this@UploadMedia, "Thumbnail not found.", Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (requestCode == PICK_VIDEO) {

                // video_path is set as soon as a path resolves, even before the file check below.
                // Playback starts at once, and the loading indicator stays up until Makethumbnail
                // hides it.
                val path = FileUtils.getRealPath(this@UploadMedia, data!!.data)

                if (path != null) {
                    video_path = path
                    setupvideoview(data.data)
                    thumb_loading.visibility = View.VISIBLE
                    val f = File(path)
                    if (f.exists()) {
                        // Frame extraction and image writing block, so they run off the main
                        // thread.
                        Thread(Runnable {
                            Makethumbnail(data.data, path)
                        }).start()

                    }
                } else {
                    Toast.makeText(
                        this@UploadMedia,
                        "Video file not found.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else if (requestCode == REQ_TAG) {
                // Expects a string list under "arg_data". For ["rock", "live"], tagId becomes
                // "[rock, live]" and the field shows " #rock #live".
                val extras = data!!.extras
                chipText =
                    extras!!.getStringArrayList("arg_data") as ArrayList<String>
                tagId = chipText.toString()

                var str1 = ""
                for (i in chipText) {
                    str1 += (" #" + i)
                }
                et_um_tags.text = str1
            }
        }
    }

    /**
     * Runs on a worker thread. It first removes earlier stored images through
     * Constant.deleteFiles, reads the length from MediaPlayer, grabs three frames and stores each
     * one that is not null. Then it posts the view changes to the main thread.
     */
    internal fun Makethumbnail(data: Uri?, path: String) {
        Constant.deleteFiles(this@UploadMedia)
        val mediaPlayer = MediaPlayer.create(this@UploadMedia, data)
        val total = mediaPlayer.duration
        duration = total.toString()
        Log.d("OBOBOBOB", total.toString() + "")
        val startMs = 0
        // Each position is uniform over 0..total inclusive. For total 60000 ms, nextInt(60001)
        // gives 0 to 60000. The three draws are independent, so they can repeat or come out of
        // order.
        var positionOne = Random().nextInt((total - startMs) + 1) + startMs
        var positionTwo = Random().nextInt((total - startMs) + 1) + startMs
        var positionThree = Random().nextInt((total - startMs) + 1) + startMs
        Log.d("reerere", positionOne.toString() + "--" + positionTwo + "----" + positionThree)
        val mThumbOne = Constant.MakeThumbnail(path, positionOne)
        val mThumbTwo = Constant.MakeThumbnail(path, positionTwo)
        val mThumbThree = Constant.MakeThumbnail(path, positionThree)

        if (mThumbOne != null) {
            // The third argument to storeImage is fixed per slot (0, total / 2, total) and does
            // not follow the random position of the frame.
            val path = Constant.storeImage(mThumbOne, this@UploadMedia, 0)
            auto_list.add(
                ThumbnailModel(
                    path,
                    false
                )
            )
        }

        if (mThumbTwo != null) {
            val path = Constant.storeImage(mThumbTwo, this@UploadMedia, (total / 2))
            auto_list.add(
                ThumbnailModel(
                    path,
                    false
                )

            )
        }
        if (mThumbThree != null) {
            val path = Constant.storeImage(mThumbThree, this@UploadMedia, total)
            auto_list.add(
                ThumbnailModel(
                    path,
                    false
                )
            )
        }
        // Views may only be touched on the main thread, so the list refresh and the visibility
        // changes are posted there.
        this@UploadMedia.runOnUiThread {
            add_cu_thubnail.visibility = View.VISIBLE
            tv_cuthumbnail.visibility = View.VISIBLE
            autoThumbnailAdpter.notifyDataSetChanged()
            thumb_loading.visibility = View.GONE
            auto_thumbnail_txt.visibility = View.VISIBLE

        }


    }

    /**
     * Plays the same Uri in two places: ExoPlayer, bound to player_view_exo and started through
     * playWhenReady, and the VideoView, which loops once prepared. The pick button is hidden after
     * that.
     */
    private fun setupvideoview(data_uri: Uri?) {
        player_view_exo.visibility = View.VISIBLE
        val mediaSource = ExtractorMediaSource(
            data_uri,
            DefaultDataSourceFactory(this, "ua"),
            DefaultExtractorsFactory(),
            null,
            null
        )
        player.prepare(mediaSource)
        player.playWhenReady = true
        player_view_exo.player = player
        pick_video.visibility = View.GONE
        videoView.setVideoURI(data_uri)
        videoView.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            mp.isLooping = true
            videoView.start()
        })
    }

    /**
     * Checks run in a fixed order, and the first failure shows a message and usually focuses that
     * field: network, video chosen, title filled and matching regexString, description the same,
     * genre, tags, video file present, no upload running, thumbnail chosen, network again. Only
     * when all pass is CallUpload called.
     */
    override fun onClick(v: View?) {
        if (v!!.id == com.zalroria.R.id.tv_um_publish) {
            val Status = NetworkUtils.isInternetAvailable()
            if (Status) {
                if (video_path.isNotEmpty()) {
                    if (Common.checkEmptyorNot(et_um_title)) {
                        if (et_um_title.text.toString().matches(Regex(regexString))) {

                            if (Common.checkEmptyorNot(et_um_disc)) {
                                if (et_um_disc.text.toString().matches(Regex(regexString))) {

                                    if (GenreId.isNotEmpty()) {
                                        if (tagId.isNotEmpty()) {
                                            val file = File(video_path)
                                            if (file.exists()) {
                                                // Once any progress broadcast has arrived, isupload
                                                // holds that level and this branch shows "upload
                                                // progress." instead of uploading.
                                                if (isupload == -1) {
                                                    if (coustom_list.size == 0) {
                                                        Toast.makeText(
                                                            this@UploadMedia,
                                                            "Select thumbnail",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        rv_mu_thumbnails.requestFocus()
                                                    } else {
                                                        if (NetworkUtils.isInternetAvailable()) {
                                                            CallUpload()
                                                        } else {
                                                            Toast.makeText(
                                                                this@UploadMedia,
                                                                "No connection available , check your network connection.",
                                                                Toast.LENGTH_LONG
                                                            ).show()
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(
                                                        this@UploadMedia,
                                                        "upload progress.",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            } else {
                                                Toast.makeText(
                                                    this@UploadMedia,
                                                    "Video file not exist.",
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        } else {
                                            Toast.makeText(
                                                this@UploadMedia,
                                                "Please select at least one tag.",
                                                Toast.LENGTH_LONG
                                            ).show()

                                            et_um_tags.requestFocus()
                                        }

                                    } else {
                                        Toast.makeText(
                                            this@UploadMedia,
                                            "Select genre.",
                                            Toast.LENGTH_LONG
                                        ).show()

                                        tv_um_genre.requestFocus()
                                    }
                                } else {
                                    et_um_disc.error = "Only valid alphabets and numbers are allowed"
                                    et_um_disc.requestFocus()
                                }
                            } else {
                                et_um_disc.error = "enter description."
                                et_um_disc.requestFocus()
                            }
                        }

                        else {
                            et_um_title.error = "Only valid alphabets and numbers are allowed"
                            et_um_title.requestFocus()
                        }
                    } else {
                        et_um_title.error = "enter title"
                        et_um_title.requestFocus()
                    }
                } else {
                    Toast.makeText(this@UploadMedia, "Select Video file", Toast.LENGTH_LONG).show()
                }

            } else {
                val toast = Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
        }
        if (v.id == com.zalroria.R.id.iv_um_add_custom_thumbnail) {
            PickThumbnail()
        }
        if (v.id == com.zalroria.R.id.pick_video) {
            VideoPicker()
        }
        if (v.id == com.zalroria.R.id.tv_um_genre) {
            searchspinnerForGenre()
        }
        // Opens the tag screen with the current tags preselected; its result comes back under
        // REQ_TAG.
        if (v.id == com.zalroria.R.id.et_um_tags) {
            val intent = Intent(this@UploadMedia, TagsActivity::class.java)
            intent.putExtra("arg_data", chipText as Serializable)
            startActivityForResult(
                intent,
                REQ_TAG
            )
        }
    }

    /**
     * Builds two parallel lists from the local genre table, and the chosen position indexes
     * listItemId. For genres (Pop, 3) and (Jazz, 7), picking Jazz at position 1 sets GenreId to
     * "7".
     */
    private fun searchspinnerForGenre() {
        val listItems = ArrayList<String>()
        val listItemId = ArrayList<Int>()
        val local2 = DataRepository.getInstance().local()
        for (e in local2.getgnere()) {
            listItems.add(e.genre!!)
            listItemId.add(e.genreId)
        }
        val spinnerDialog = SpinnerDialog(
            this@UploadMedia,
            listItems,
            "Select Genre",
            "Close"
        )
        spinnerDialog.bindOnSpinerListener { item, position ->
            tv_um_genre.text = item
            GenreId = listItemId.get(position).toString()
        }

        spinnerDialog.showSpinerDialog()
    }

    /**
     * Ids passed as the preselection the next time the multi-select dialog opens.
     */
    var pre_select_tag = arrayListOf<Int>()

    /**
     * Multi-select tag dialog over the local tag table. At least one tag is required and every tag
     * may be chosen. On submit it sets tagId, the preselection and the " #name" text the same way
     * as the tag screen result.
     */
    private fun searchspinnerForTag() {
        val listItems = ArrayList<MultiSelectModel>()
        for (e in DataRepository.getInstance().local().gettag()) {
            listItems.add(MultiSelectModel(e.id.toInt(), e.tagName))
        }

        MultiSelectDialog()
            .title(resources.getString(R.string.multi_select_dialog_title))
            .titleSize(25f)
            .positiveText("Done")
            .negativeText("Cancel")
            .setMinSelectionLimit(1)
            .setMaxSelectionLimit(listItems.size)
            .preSelectIDsList(pre_select_tag)
            .multiSelectList(listItems)
            .onSubmit(object : MultiSelectDialog.SubmitCallbackListener {
                override fun onSelected(
                    selectedIds: ArrayList<Int>?,
                    selectedNames: ArrayList<String>?,
                    dataString: String?
                ) {
                    tagId = selectedIds.toString()
                    pre_select_tag = selectedIds!!

                    var str1 = ""
                    for (i in selectedNames!!) {
                        str1 += (" #" + i)
                    }
                    et_um_tags.text = str1
                }

                override fun onCancel() {
                }
            }).show(supportFragmentManager, "multiSelectDialog")
    }

    /**
     * Pauses ExoPlayer while the activity is in the background; onResume turns playback back on.
     */
    override fun onPause() {
        Log.d("On Pause", "fofo")
        player.playWhenReady = false
        player.getPlaybackState()
        super.onPause()
    }

    /**
     * Sends the tag list first through addNewTag, which answers asynchronously and is not awaited.
     * It then locks the form fields so they can't change mid-upload and passes all values to
     * UploadService. The result arrives later through UploadReceiver.
     */
    private fun CallUpload() {
        addNewTag()


        UIInteraction.activeEdittext(et_um_title, false)
        UIInteraction.activeEdittext(et_um_disc, false)
        rv_coustm_thumb.isEnabled = false
        rv_coustm_thumb.isClickable = false
        spinner.isEnabled = false
        UIInteraction.activetextview(tv_um_genre, false)
        UIInteraction.activetextview(et_um_tags, false)
        UIInteraction.activeImageView(iv_um_add_custom_thumbnail, false)
        Snackbar.make(paarent_snack, getString(R.string.upload_start), Snackbar.LENGTH_SHORT).show()
        tv_um_publish.isEnabled = false

        val intent = Intent(this@UploadMedia, UploadService::class.java)
        intent.putExtra(
            Constant.UID, DataRepository.getInstance().local().storage()
                .getLong("user_userId", 2).toString()
        )
        intent.putExtra(Constant.TITLE, et_um_title.text.toString())
        intent.putExtra(Constant.DESCRIPTION, et_um_disc.text.toString())
        intent.putExtra(Constant.PRIVACY, (spinner.selectedItemPosition + 1).toString())
        intent.putExtra(Constant.TAG, tagId)
        intent.putExtra(Constant.GENER, GenreId)
        intent.putExtra(Constant.D_TYPE, 1.toString())
        intent.putExtra(
            Constant.D_ID, DataRepository.getInstance().local().storage()
                .getLong("user_device_id", 0L).toString()
        )
        intent.putExtra(Constant.VIDEO_FILE, video_path)
        // The list of chosen thumbnail paths, usually one entry.
        intent.putExtra(Constant.THUMBNAIL, coustom_list)
        Log.e("MOCK67", "duration = $duration")
        if (duration.isNotEmpty()) {
            intent.putExtra(Constant.DURATION, duration)
        }
        Log.e("MOCK67", "duration = $duration")
        startService(intent)
        pb_upload_view.visibility = View.VISIBLE
    }

    /**
     * Sends the tag names as one comma string, so ["rock", "live"] becomes "rock,live". On
     * response code "SC101" it refreshes the local tag cache through getBasicData.
     */
    private fun addNewTag() {
        val map = RequestMap()
        map.put("tags", TextUtils.join(",", chipText))
        viewModel.addNewTag(map).observe(this@UploadMedia, Observer {
            if (it.responseCode.equals("SC101")) {
                getBasicData()
            }
        })
    }

    /**
     * Asks for basic data with an empty keyword and page "-1". On "SC101" it stores the returned
     * tags in the local repository.
     */
    private fun getBasicData() {
        val map = HashMap<String, String>()
        map.put("keyWord", "")
        map.put("pageFrom", "-1")
        splashViewModel.getBasicData(map).observe(this@UploadMedia, Observer {
            if (it.responseCode == "SC101") {

                DataRepository.getInstance().local().putTag(it.tags)
            }
        })
    }

    override fun onResume() {
        player.playWhenReady = true
        player.getPlaybackState()
        super.onResume()
    }

    /**
     * Returns true so the options menu is shown; no items are added here.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * Home acts as back. menu_addvideo empties the generated thumbnails and reopens the video
     * picker.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        if (item.itemId == R.id.menu_addvideo) {
            auto_list.clear()
            VideoPicker()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Inner class so it can reach the activity's views and fields. "GET_SIGNAL_STRENGTH" carries
     * the progress level in "LEVEL_DATA". "UPLOAD" carries the outcome in "DONE", and both default
     * to 0 or false when the extra is absent.
     */
    inner class UploadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "GET_SIGNAL_STRENGTH") {
                val level = intent.getIntExtra("LEVEL_DATA", 0)
                pb_upload.progress = level
                isupload = level
            }
            if (intent.action == "UPLOAD") {
                Log.d("SERIVE0", "" + intent.getBooleanExtra("DONE", false))
                // On success the activity restarts itself with its own Intent and finishes, so the
                // user gets an empty form.
                if (intent.getBooleanExtra("DONE", false)) {

                    Toast.makeText(
                        this@UploadMedia,
                        getString(R.string.upload_sucess),
                        Toast.LENGTH_SHORT
                    ).show()
                    pb_upload_view.visibility = View.GONE
                    startActivity(this@UploadMedia.intent)
                    finish()
                } else {
                    // On failure the inputs locked in CallUpload are turned back on so the user
                    // can retry.
                    tv_um_publish.isEnabled = true
                    pb_upload_view.visibility = View.GONE
                    UIInteraction.activeEdittext(et_um_title, true)
                    UIInteraction.activeEdittext(et_um_disc, true)

                    spinner.isEnabled = true

                    UIInteraction.activetextview(tv_um_genre, true)
                    UIInteraction.activetextview(et_um_tags, true)
                    UIInteraction.activeImageView(iv_um_add_custom_thumbnail, true)
                    Snackbar.make(
                        paarent_snack,
                        getString(R.string.upload_error),
                        Snackbar.LENGTH_LONG
                    ).show()
                }

            }
        }
    }

    /**
     * Registers the receiver for both actions each time the activity starts; onDestroy releases
     * the player and unregisters it.
     */
    override fun onStart() {
        this@UploadMedia.registerReceiver(
            receiver,
            IntentFilter("GET_SIGNAL_STRENGTH")
        )
        this@UploadMedia.registerReceiver(
            receiver,
            IntentFilter("UPLOAD")
        )
        super.onStart()
    }

    override fun onDestroy() {
        player.release()
        this@UploadMedia.unregisterReceiver(receiver)
        super.onDestroy()
    }
    // Words of letters, digits and punctuation, separated by single spaces
    val regexString = "^[a-zA-Z0-9_!\"#\$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~\\n]+( [a-zA-Z0-9_!\"#\$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~\\n]+)*\$"
}
