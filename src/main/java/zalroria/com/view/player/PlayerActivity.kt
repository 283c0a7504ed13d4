/*
 * Plays one video as an HLS stream in ExoPlayer and surrounds it with the video's details, like
 * and dislike controls, favourites, reporting, a quality picker and a list of related videos. Each
 * start, from onCreate or onNewIntent, reads a JSON video record and a source tag from the intent
 * extras. startStreaming then fills the views, builds the player (wrapped in an IMA ads source
 * unless isPremium is 1), sends a start analytics event and requests related videos. The parsed
 * homePageList is the shared state that later handlers read for ids, favourite flag and owner, and
 * it is handed back to the caller on back press. Server calls go through the two view models and
 * answer through LiveData observers tied to this activity; pause stops playback and sends a stop
 * event, and resume restarts it. Picking another video, by hand or through playNext, starts a new
 * PlayerActivity and finishes this one.
 */
package zalroria.com.view.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.text.format.Formatter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ext.ima.ImaAdsMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_player.*

import zalroria.com.App
import zalroria.com.R
import zalroria.com.adapter.RelatedVideosAdapter
import zalroria.com.listeners.VideoItemClick
import zalroria.com.model.analytics.BasicAnalytics
import zalroria.com.model.base.RequestMap
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.related.RelatedObject
import zalroria.com.model.staticcontents.InappropriateContentsList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Analytics
import zalroria.com.utils.AppConstant
import zalroria.com.utils.Common
import zalroria.com.utils.ExoPlayerUtils
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.dialogs.ReportVideoDialog
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.register.RegisterSelectionActivity
import zalroria.com.view.comment.CommentActivity
import zalroria.com.view.favorites.FavouritesViewModel
import zalroria.com.view.user.BioActivity

import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class PlayerActivity : AppCompatActivity(),
    Player.EventListener, ReportVideoDialog.DialogResult, VideoItemClick {

    /**
     * Parsed video record that the handlers read for ids, owner, premium and favourite flags;
     * startStreaming replaces it, and onBackPressed returns it to the caller as arg_data.
     */
    var homePageList = HomePageList()

    var viewModel = FavouritesViewModel()
    /**
     * Carries the emotion payload that userReaction sends and the related-videos LiveData whose
     * packageStatus gates premium playback in OnVideoItemClicked and onActivityResult.
     */
    var viewModelRelated = RelatedViewModel()
    lateinit var report: ReportVideoDialog
    /**
     * Starts as an empty string rather than null and takes contentUrl in startStreaming; onResume
     * checks only that it is non-null.
     */
    var videoUrl: String? = ""
    lateinit var player: SimpleExoPlayer
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var adapter: RelatedVideosAdapter
    var datalist = ArrayList<RelatedObject>()
    private lateinit var mDialog: androidx.appcompat.app.AlertDialog
    lateinit var favRegDialog: RegisterWarningDialog
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * Last track groups seen by onTracksChanged, so a callback carrying the same groups skips the
     * work.
     */
    lateinit var lastSeenTrackGroupArray: TrackGroupArray
    /**
     * Row last picked in the quality dialog and pre-checked when it reopens: 0 means selection
     * overrides were cleared, n means the row whose bitrate cap came from format n-1.
     */
    var selection = 0
    var isVideoEnded: Boolean = false
    var isReplay = false
    /**
     * Taken from the INTENT_FROM and zalroria.video.info extras; startStreaming runs only when
     * both are non-empty, and text must be JSON that parses into HomePageList.
     */
    var from: String = ""
    var text: String = ""
    /**
     * Copied from videoDuration and parsed with toLong in analyticData, so it must hold a whole
     * number once streaming has started.
     */
    var duration: String? = null
    var eventstartposition: Int = 0
    var lastEventstartposition: Int = 0
    var currentPostion: Long = 0
    /**
     * Reaction state read by the like and dislike handlers: 0 before any confirmed reaction, 1
     * after a confirmed like, 2 after a confirmed dislike; only userReaction changes it, and only
     * on an SC101 reply.
     */
    var emojiId: Int = 0
    var autoPlayed: Boolean = false
    /**
     * Set to accept all cookies and installed as the process-wide CookieHandler in onCreate, so
     * HttpURLConnection requests in the process store and resend cookies through it.
     */
    var DEFAULT_COOKIE_MANAGER = CookieManager()
    var isPlayFirst: Boolean = true
    /**
     * Cleared after the first analytics event, so only that one event is also posted over REST by
     * this activity instance.
     */
    var isFirstTimeAnalytics: Boolean = true

    /**
     * Re-reads both extras from the delivered intent and rebuilds the player from them; the
     * activity's own intent property is not replaced here, so later reads such as in onBackPressed
     * still see the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // let { it } passes the value through unchanged, so the elvis alone turns a missing extra
        // into an empty string, which keeps startStreaming from doing anything.
        from = intent!!.getStringExtra("INTENT_FROM").let { it } ?: ""
        text = intent.getStringExtra("zalroria.video.info").let { it } ?: ""
        startStreaming()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
        setContentView(R.layout.activity_player)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")

        // Built up front because playNext checks isShowing and the favourite menu shows it, and
        // both need it initialised.
        favRegDialog = RegisterWarningDialog(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager
        val context: Context = this
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        adapter = RelatedVideosAdapter(context, datalist, this)

        // The arrow is chosen from the state before toggle runs, so a collapsed layout gets the up
        // arrow as it opens and an expanded one gets the down arrow as it closes.
        iv_expand.setOnClickListener {
            // toggle expanded state
            if (!expandableLayout.isExpanded) {
                iv_expand.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_drop_up))
            } else {
                iv_expand.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_drop_down))
            }

            expandableLayout.toggle()
        }

        // Same extra handling as onNewIntent; missing extras leave the screen without a player.
        from = intent.getStringExtra("INTENT_FROM").let { it } ?: ""
        text = intent.getStringExtra("zalroria.video.info").let { it } ?: ""
        startStreaming()

        // The comment screen receives this video's id as a string under arg_data.
        viewComment.setOnClickListener { _ ->
            startActivity<CommentActivity>("arg_data" to homePageList.id.toString())
        }

        viewBio.setOnClickListener {
            startActivity<BioActivity>("INTENT_FROM" to javaClass.simpleName,
                                            "upload_user_id" to homePageList.userId.toString())
        }

        // Guests stop here; for others the request is sent and the counts change at once, without
        // waiting for the reply that later sets emojiId.
        ll_like_holder.setOnClickListener {
            //check if user is guest...
            if(Common.isGuestUser(this)) return@setOnClickListener

            // With emojiId 1 there is no branch, so a second like does nothing; liked() also
            // disables this holder until a dislike re-enables it.
            when (emojiId) {
                0 -> {
                    //if user didnt (like/unlike) before
                    userReaction(true)
                    UIInteraction.colorMe(iv_like, true)
                    UIInteraction.colorMe(iv_dislike, false)

                    // Count is parsed from the shown text, which must be a plain integer: "5"
                    // becomes "6".
                    tvLikeCount.text = (tvLikeCount.text.toString().toInt() + 1 ).toString()

                    liked()
                }
                2 -> {
                    //if user did unlike before and now switches to like (switching)
                    userReaction(true)
                    UIInteraction.colorMe(iv_like,true)
                    UIInteraction.colorMe(iv_dislike, false)
                    tvLikeCount.text = (tvLikeCount.text.toString().toInt() + 1 ).toString()
                    // Switching from a dislike moves one vote across: like "5" and dislike "3"
                    // become "6" and "2".
                    tvDislikeCount.text = (tvDislikeCount.text.toString().toInt() - 1 ).toString()
                    liked()
                }
            }
        }

        ll_dislike_holder.setOnClickListener {

            //check if user is guest...
            if(Common.isGuestUser(this)) return@setOnClickListener

            // Mirrors the like handler: emojiId 2 has no branch, and disLike() disables this
            // holder and re-enables like.
            when (emojiId) {
                0 -> {
                    //user didnt dislike before
                    userReaction(false)
                    UIInteraction.colorMe(iv_like,false)
                    UIInteraction.colorMe(iv_dislike, true)
                    tvDislikeCount.text = (tvDislikeCount.text.toString().toInt() + 1 ).toString()
                    disLike()
                }
                1 ->{
                    //if user had liked before and now switches to dislike
                    userReaction(false)
                    UIInteraction.colorMe(iv_like,false)
                    UIInteraction.colorMe(iv_dislike, true)
                    // Switching from a like: like "6" and dislike "2" become "5" and "3".
                    tvLikeCount.text = (tvLikeCount.text.toString().toInt() - 1 ).toString()
                    tvDislikeCount.text = (tvDislikeCount.text.toString().toInt() + 1 ).toString()
                    disLike()
                }
            }
        }

        // Skips ahead 10000 ms only while more than that remains; with duration 60000, a tap at
        // 50000 goes to 60000 but a tap at 55000 does nothing rather than passing the end.
        exo_ffwd.setOnClickListener {
            if (player.currentPosition < (player.duration - 10000)) {
                player.seekTo(player.currentPosition + 10000)
            }
        }

        // From 25000 this goes to 15000; from 7000 it clamps to 0 so the seek never goes negative.
        exo_rew.setOnClickListener {
            //Rewind 10 seconds
            if (player.currentPosition > 10000) {
                player.seekTo(player.currentPosition - 10000)
            } else {
                player.seekTo(0)
            }
        }

    }

    /**
     * Internal so other classes in this module can restart playback; it does nothing when either
     * extra is empty and otherwise assigns a fresh trackSelector and player on every run.
     */
    internal fun startStreaming() {
        if (text.isNotEmpty() && from.isNotEmpty()) {
            homePageList = App.gson.fromJson(text, HomePageList::class.java)

            val list = ArrayList<Int>()
            list.add(homePageList.id)
            // Points the emotion payload at this video so that userReaction's like or dislike is
            // recorded for it.
            viewModelRelated.emotion.mediaIds = list
            viewModelRelated.emotion.contentId = homePageList.id

            tv_player_title.text = homePageList.title
            tv_player_author.text = homePageList.userName
            tv_player_description.text = homePageList.description
            tv_player_total_views.text = homePageList.viewCount

            // An empty transcodingDate leaves both date views unchanged.
            if (homePageList.transcodingDate != "") {
                tv_player_days.text = Common.timeToAgo(homePageList.transcodingDate!!)
                tv_player_published.text = Common.getPublishedDate(homePageList.transcodingDate!!)
            }

            duration = homePageList.videoDuration
            // The avatar loads only for a non-empty URL, with the person placeholder shown while
            // loading and on error.
            if (homePageList.userImageUrl != "")
                Picasso.get().load(homePageList.userImageUrl)
                    .placeholder(R.drawable.ic_placeholder_person)
                    .error(R.drawable.ic_placeholder_person)
                    .into(img_player_user)

            videoUrl = homePageList.contentUrl
            val bandwidthMeter = DefaultBandwidthMeter()
            // The adaptive factory lets the selector switch between HLS variants by bandwidth; the
            // quality menu later narrows it through this same trackSelector.
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val dataSourceFactory =
                DefaultDataSourceFactory(this, Util.getUserAgent(this, "com.zalroria"), bandwidthMeter)

            // Any exception while building or preparing the player is caught and shown as a toast,
            // which also skips analytics, the listener and the related list for that video.
            try {
                val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
                val loadControl = DefaultLoadControl()
                val renderersFactory = DefaultRenderersFactory(this.applicationContext)
                player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl)


                // isPremium 1 plays the stream as is; any other value, including 0, wraps it with
                // IMA ads whose tag URL is ADVERTISEMENT_URL followed by genreId.
                val isAdsRequired = homePageList.isPremium

                when (isAdsRequired) {
                    1 -> {
                        player.prepare(mediaSource)
                    }
                    else -> {
                        val adsUrl = AppConstant.ADVERTISEMENT_URL + homePageList.genreId
                        player.prepare(
                            createMediaSourceWithAds(
                                mediaSource!!,
                                player_view,
                                adsUrl
                            )
                        )
                    }
                }

                // Sends start with both positions 0; on the first run this is the first analytics
                // call, so it is also the one posted over REST.
                analyticData("start", 0, 0)

                // Registered once per player, not on every resume, so each event is handled once.
                playerListener()
                // Playback begins once buffered, and attaching the view after prepare makes it
                // show this new player.
                player.playWhenReady = true
                player_view.player = player
                getRelatedVideos()

            } catch (ex: Exception) {
                Toast.makeText(this, "Invalid media!!", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Leaves only the like holder clickable, so the dislike just sent cannot be repeated.
     */
    private fun disLike() {
        ll_dislike_holder.isEnabled = false
        ll_like_holder.isEnabled = true
    }

    /**
     * Leaves only the dislike holder clickable, so the like just sent cannot be repeated.
     */
    private fun liked() {
        ll_dislike_holder.isEnabled = true
        ll_like_holder.isEnabled = false
    }

    private fun playerListener() {
        player.addListener(PlayerListener(this))
    }

    /**
     * Sets autoPlayed, then opens the first related item whose playStatus parses to 1 and finishes
     * this screen with a fade; with no match nothing happens. playStatus must be numeric for
     * parseInt. While the register dialog is open, only the replay button is shown.
     */
    internal fun playNext() {
        autoPlayed = true
        if (!favRegDialog.isShowing) {
            for (data in datalist) {
                when {
                    Integer.parseInt(data.playStatus) == 1 -> {
                        startActivity<PlayerActivity>(
                            "zalroria.video.info" to Common.putInAppExtra(data),
                            "INTENT_FROM" to javaClass.simpleName
                        )
                        finish()
                        overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                        return
                    }
                }
            }
        } else {
            exo_replay.visibility = View.VISIBLE
        }
    }

    /**
     * The try block covers a player that was never assigned because streaming did not start;
     * currentPostion then keeps its previous value, 0 at first.
     */
    public override fun onPause() {
        try {
            player.playWhenReady = false
            player.playbackState
            currentPostion = player.currentPosition
        } catch (ex: Exception) {

        }

        // The stop event still goes out either way; analyticData clamps a negative start to 0 and
        // a position past the duration down to it.
        analyticData("stop", eventstartposition, currentPostion)
        Log.d("test---", "stop")
        super.onPause()
    }

    override fun onDestroy() {
        try {
            // Releases the decoders and network resources; the catch covers a player that was
            // never built.
            player.release()
        } catch (ex : Exception){

        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // In landscape, back does not leave: it requests portrait and then sensor, and the later
        // value is the one that stays in effect.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            // Returns the possibly changed record, such as its favourite flag, to the caller with
            // RESULT_OK.
            intent.putExtra("arg_data", Common.putInAppExtra(homePageList))
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The fullscreen listener is set again on each resume, replacing the previous one, and
        // each tap posts the runnable 1000 ms later.
        if (videoUrl != null && player_view != null) {

            iv_fullscreen.setOnClickListener {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    // The second assignment replaces the first, so sensor landscape is what
                    // remains requested and the sensor picks either landscape side.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
                Handler().postDelayed(PlayerActivityOnResumeRunnable, 1000)
            }

            // Resumes the view and restarts playback that onPause stopped.
            player_view!!.onResume()
            player.playWhenReady = true
            player.playbackState
        }
    }


    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        // Only a new group array is recorded; repeated callbacks with the same groups skip this
        // block.
        if (trackGroups != lastSeenTrackGroupArray) {
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo

            mappedTrackInfo!!.getRendererSupport(2)

            lastSeenTrackGroupArray = trackGroups!!

        }
    }


    /**
     * Landscape sets the fullscreen window flag and hides the related section; portrait undoes
     * both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            goFullscreen(false)

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            goFullscreen(true)
        }

        super.onConfigurationChanged(newConfig)
    }

    private fun goFullscreen(hide: Boolean) {
        if (hide) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            related_contents.visibility = View.GONE

        } else {

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            related_contents.visibility = View.VISIBLE
        }
    }

    /**
     * Item 0 of menu_player_actions is treated as the favourite button: a filled icon when
     * isFavourite is 1, the outline for any other value.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_player_actions, menu)

        when (homePageList.isFavourite) {

            1 -> {
                val item = menu!!.getItem(0)
                item.icon = ContextCompat.getDrawable(this, R.drawable.ic_favorite)

            }

            else -> {
                val item = menu!!.getItem(0)
                item.icon = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border)
            }


        }
        return true
    }

    /**
     * Returns true for every branch handled here, including a quality request with nothing to
     * choose; only ids not listed reach super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isHandled = true
        when (item.itemId) {
            R.id.menu_quality -> {
                // Reads the track groups of renderer 0; with no mapped info yet, no dialog opens.
                val mappedTrackInfo = trackSelector.currentMappedTrackInfo

                if (mappedTrackInfo != null) {
                    val trackGroupArray = mappedTrackInfo.getTrackGroups(0)

                    if (ExoPlayerUtils.getAvaliableQuality(trackGroupArray).isEmpty())
                        return  isHandled

                    val quality = ExoPlayerUtils.getAvaliableQuality(trackGroupArray)


                    if (quality.size > 0) {
                        val qualitys = quality.toTypedArray<CharSequence>()
                        val alertDialog =
                            AlertDialog.Builder(this, R.style.MaterialThemeDialog)
                        alertDialog.setTitle("Quality")
                        // Row 0 clears overrides; row n caps the video bitrate at format n-1's
                        // bitrate and forces the highest supported bitrate under that cap, so with
                        // formats of 800000 and 2000000, row 2 caps at 2000000.
                        alertDialog.setSingleChoiceItems(qualitys, selection,
                            DialogInterface.OnClickListener { dialog, which ->
                                if (which != 0) {
                                    trackSelector.setParameters(
                                        trackSelector.buildUponParameters().setMaxVideoBitrate(
                                            ExoPlayerUtils.getAvaliableFormats(trackGroupArray).get(which - 1).bitrate
                                        ).setForceHighestSupportedBitrate(true)
                                    )
                                    selection = which
                                } else {
                                    trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides())
                                    selection = 0
                                }
                                // mDialog is assigned just below, before any row can be tapped, so
                                // this dismisses the dialog on screen.
                                mDialog.dismiss()
                            })
                        mDialog = alertDialog.create()
                        mDialog.show()
                    } else {
                        Toast.makeText(
                            this,
                            "Multi quality streaming not available for this video",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }


            }

            R.id.menu_report -> {

                reportVideo()
            }

            R.id.menu_favourite -> {

                // Acts only when the stored user id differs from 2, the value also passed as the
                // fallback; otherwise the register warning opens. isFavourite 0 adds, any other
                // value removes.
                if (DataRepository.getInstance().local().storage().getLong("user_userId", 2) != 2L) {
                    when (homePageList.isFavourite) {
                        0 -> addToFavourites(item)
                        else -> removeFav(item)
                    }
                }else{
                    favRegDialog.show()
                }

            }

            android.R.id.home -> onBackPressed()

            else -> {
                isHandled = super.onOptionsItemSelected(item)
            }
        }
        return isHandled
    }

    /**
     * Reports this video with the chosen reason id, the uploader and the current date formatted as
     * dd/M/yyyy, where the day is padded to two digits and the month is not.
     */
    override fun onPositiveClick(report: InappropriateContentsList) {
        val date = SimpleDateFormat("dd/M/yyyy").format(Date())

        val map = RequestMap()
        map.put("reportingUser", DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("mediaId", homePageList.id.toString())
        map.put("uploadUser", homePageList.userId.toString())
        map.put("reportingDate", date)
        map.put("inappropriateId", report.id.toString())

        if (NetworkUtils.isInternetAvailable()) {
            viewModelRelated.reportVideo(map as HashMap<String, String>).observe(this, Observer {

                val message = it.responseMessage
                // The snackbar is anchored to the root view of the content frame's first child,
                // and the server message must be non-null for the !! operator.
                Snackbar.make(
                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                    message!!,
                    Snackbar.LENGTH_LONG
                ).show()

            })

        } else {
            Snackbar.make(
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                getString(R.string.no_internet_connection),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * report was assigned when reportVideo built the dialog that calls back here.
     */
    override fun onCancelClicked() {
        report.cancel()
    }

    /**
     * Only an SC101 reply fills the icon and sets isFavourite to 1; the message is shown for any
     * reply, so other replies leave the state unchanged.
     */
    private fun addToFavourites(item: MenuItem) {

        val map = RequestMap()
        map.put("userId", DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("mediaId", homePageList.id.toString())
        // deviceId falls back to 0 when none is stored.
        map.put("deviceId", DataRepository.getInstance().local().storage().getLong("user_device_id", 0).toString())

        if (NetworkUtils.isInternetAvailable()) {
            viewModel.addToFav(map as HashMap<String, String>).observe(this, Observer {
                if (it.responseCode == "SC101") {

                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_favorite)

                    homePageList.isFavourite = 1

                }

                Snackbar.make(
                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                    it.responseMessage!!,
                    Snackbar.LENGTH_LONG
                ).show()

            })

        } else {
            Snackbar.make(
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                getString(R.string.no_internet_connection),
                Snackbar.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Mirror of addToFavourites: an SC101 reply restores the outline icon and sets isFavourite to
     * 0, and any reply shows its message.
     */
    private fun removeFav(item: MenuItem) {
        val map = RequestMap()
        map.put("userId", DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("mediaId", homePageList.id.toString())
        map.put("deviceId",DataRepository.getInstance().local().storage().getLong("user_device_id", 0).toString())

        if (NetworkUtils.isInternetAvailable()) {
            viewModel.removeFav(map as HashMap<String, String>).observe(this, Observer {

                if (it.responseCode == "SC101") {

                    item.icon = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border)

                    homePageList.isFavourite = 0
                }
                Snackbar.make(
                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                    it.responseMessage!!,
                    Snackbar.LENGTH_LONG
                ).show()
            })

        } else {
            Snackbar.make(
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.rootView,
                getString(R.string.no_internet_connection),
                Snackbar.LENGTH_LONG
            ).show()
        }

    }


    /**
     * When the stored list of report reasons is empty, no dialog opens and the menu tap has no
     * visible effect.
     */
    private fun reportVideo() {
        if (DataRepository.getInstance().local().getInaPropriateContents().isNotEmpty()) {
            report = ReportVideoDialog(
                this,
                DataRepository.getInstance().local().getInaPropriateContents(), this
            )
            report.show()
        }
    }


    /**
     * Shows the loader first; the observer fills the list, while without internet the same view
     * shows the no-connection message instead.
     */
    private fun getRelatedVideos() {

        UIInteraction.showLoader(recyclerView)

        val map = RequestMap()
        map.put("userId", DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("mediaId", homePageList.id.toString())
        // Sent as "1" (Android) like every other request: nothing stores "user_device_type".
        map.put("deviceType", AppConstant.ANDROID_MOBILE.toString())

        if (NetworkUtils.isInternetAvailable())
            viewModelRelated.getRelatedVideos(map as HashMap<String, String>)
                .observe(this, PlayerActivityRelatedVideosObserver(this))
        else
            UIInteraction.showInfo(recyclerView, getString(R.string.no_internet_connection))

    }


    /**
     * Sends the like or dislike for the content set in startStreaming; emojiId moves to 1 or 2
     * only on SC101, so after any other reply the handlers still see the old state while the
     * counts have already changed.
     */
    @SuppressLint("NewApi")
    private fun userReaction(like: Boolean) {

        viewModelRelated.userEmotion(like).observe(this, Observer { base ->
            Log.d("Emojires", "ResponseCode = ${base.responseCode} response msg = ${base.responseMessage}")
            if (base.responseCode!!.contentEquals("SC101")) {
                emojiId = if (like)
                    1
                else
                    2
            }
        })

    }

    /**
     * Builds one event record, sends it over the web socket when its values are in range, and
     * posts the first record of this activity over REST.
     */
    internal fun analyticData(event: String, eventStartPosition: Int, currentPosition: Long) {

        Analytics.initialize()

        val analytics = BasicAnalytics()
        analytics.event = "$event"
        // A negative start position is reported as 0.
        if (eventStartPosition < 0) {
            analytics.eventstartposition = 0
        } else {
            analytics.eventstartposition = eventStartPosition
        }
        // duration must be a numeric string; the playhead is capped at it, so with duration 120 a
        // position of 150 is reported as 120 while 90 stays 90.
        analytics.duration = duration!!.toLong()
        if (currentPosition > analytics.duration!!) {
            analytics.playheadposition = analytics.duration
        } else {
            Log.d("postion---", "$currentPosition")
            analytics.playheadposition = currentPosition
        }
        analytics.playername = "Exo PLayer"
        analytics.os = "Android"
        analytics.osversion = "1.3.6"
        analytics.useragent = "" + Util.getUserAgent(this, "ExoPlayer")
        analytics.deviceid = "" + DataRepository.getInstance().local().storage().getLong("user_device_id", 0)
        analytics.userid = "" + DataRepository.getInstance().local().storage().getLong("user_userId", 2)
        // The IP address comes from the current Wi-Fi connection info, formatted in dotted form.
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connection = wm.connectionInfo
        analytics.ipaddress = "" + Formatter.formatIpAddress(connection.ipAddress)
        analytics.playerversion = "2.9.3"
        analytics.videoownerid = "" + homePageList.userId
        analytics.devicetype = 1
        analytics.mediaid = homePageList.id

        // After the clamps above, this check fails only for a negative duration or a negative
        // current position.
        if (analytics.duration!! >= 0 && analytics.eventstartposition!! >= 0 && analytics.playheadposition!! >= 0) {
            Analytics.webSocketMessage(analytics)
        }

        // The REST post happens whether or not the web socket message was sent.
        sendOneTimeRestAnalytics(analytics)

    }

    /**
     * Sends only while the flag is set and then clears it, so at most one REST event goes out per
     * activity instance.
     */
    private fun sendOneTimeRestAnalytics(model: BasicAnalytics) {
        if (!isFirstTimeAnalytics)
            return

        DataRepository.getInstance().restAnalytics().firstPlayerEvent(model)
        isFirstTimeAnalytics = false
    }


    /**
     * Another user's premium video opens only for a stored user id other than 2 with packageStatus
     * not 0; such a user with packageStatus 0 is offered a subscription, and anyone else sees the
     * register warning. The user's own videos and non-premium videos open directly.
     */
    override fun OnVideoItemClicked(homePageList: HomePageList?) {

        if (homePageList!!.userId != DataRepository.getInstance().local().storage().getLong("user_userId", 2) && homePageList.isPremium  == 1) {

            // packageStatus comes from the related-videos response, so that LiveData must already
            // hold a value here.
            if (DataRepository.getInstance().local().storage().getLong("user_userId", 2) != 2L && viewModelRelated.relatedVideos!!.value!!.contentList!!.packageStatus != 0) {

                startActivity<PlayerActivity>(
                    "zalroria.video.info" to Common.putInAppExtra(homePageList),
                    "INTENT_FROM" to javaClass.simpleName
                )

                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

            }else{


                if(DataRepository.getInstance().local().storage().getLong("user_userId", 2) != 2L && viewModelRelated.relatedVideos!!.value!!.contentList!!.packageStatus == 0){
                    val myButton =
                        alert(
                            getString(R.string.subscribe_to_premium_membership),
                            getString(R.string.subscribe)
                        ) {
                            positiveButton("OK") {
                                // Request code 1254 is the one onActivityResult matches to read
                                // the payment status.
                                startActivityForResult(intentFor<zalroria.com.view.account.subscription.SubscriptionActivity>(), 1254)
                            }
                            negativeButton("Cancel") {

                            }

                        }.show()

                    // Both buttons are recoloured after show, since an AlertDialog's buttons exist
                    // only once it is shown.
                    myButton.getButton(DialogInterface.BUTTON_POSITIVE)?.textColor = 0xFFE9950A.toInt()
                    myButton.getButton(DialogInterface.BUTTON_NEGATIVE)?.textColor = 0xFFE9950A.toInt()

                }else {
                    RegisterWarningDialog(this).show()
                }

            }

        } else {
            startActivity<PlayerActivity>(
                "zalroria.video.info" to Common.putInAppExtra(homePageList),
                "INTENT_FROM" to javaClass.simpleName
            )

            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

    }

    override fun OnAdvItemClicked() {

    }

    /**
     * Wraps the content stream so IMA plays the ads from the tag URL around it and draws the ad UI
     * in the player view's overlay frame.
     */
    private fun createMediaSourceWithAds(
        mediaSource: HlsMediaSource,
        exoPlayerView: PlayerView,
        adUrl: String
    ): ImaAdsMediaSource {
        val context: Context = this
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(
                context,
                getString(R.string.app_name)
            )
        )
        // trim drops leading and trailing characters up to the space, such as line breaks, before
        // the URL is parsed.
        val adsLoader = ImaAdsLoader(context, Uri.parse(adUrl.trim { it <= ' ' }))
        return ImaAdsMediaSource(
            mediaSource,
            dataSourceFactory,
            adsLoader,
            exoPlayerView.overlayFrameLayout
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception here, such as missing data or related videos not yet loaded, is caught and
        // ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data)

            when (requestCode) {
                1254 -> if (resultCode == Activity.RESULT_OK) {
                    // A missing PAYMENT_STATUS extra reads as 0.
                    val paymentStatus = data!!.getIntExtra("PAYMENT_STATUS", 0)
                    if (DataRepository.getInstance().local().storage().getLong("user_userId", 2) != 2L
                    ) {
                        // Storing the status lets the next premium tap in OnVideoItemClicked go
                        // through, and status 1 also refreshes the premium labels in the adapter.
                        viewModelRelated.relatedVideos!!.value!!.contentList!!.packageStatus = paymentStatus
                        if (paymentStatus == 1 ) {
                            adapter.updatePremiumLabel()
                        }
                    }
                }
            }

        } catch (ex: Exception) {

        }
    }

    /**
     * Opens the registration choice screen.
     */
    override fun onRegisterClicked() {
        startActivity<RegisterSelectionActivity>()
    }
}
