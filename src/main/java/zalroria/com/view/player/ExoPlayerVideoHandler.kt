/*
 * Keeps one shared SimpleExoPlayer so that playback can move between screens without restarting.
 * prepareExoPlayerForUri creates the player if none exists and prepares an HLS source only when
 * the URI changes or the player is missing. It then rebinds the player to the given view's surface
 * on every call. goToBackground saves whether playback was wanted and pauses, and goToForeground
 * restores that saved flag. releaseVideoPlayer drops the player, so the next prepare call builds
 * and prepares a fresh one, even for the same URI.
 */
package zalroria.com.view.player

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.SurfaceView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * The private constructor means instances come only from getInstance.
 */
class ExoPlayerVideoHandler private constructor() {

    private var player: SimpleExoPlayer? = null
    /**
     * URI of the last prepared source, compared on each prepare call; releaseVideoPlayer leaves it
     * set, but the null-player check still forces a rebuild.
     */
    private var playerUri: Uri? = null
    /**
     * Desired play state carried from goToBackground to goToForeground; it starts false.
     */
    private var isPlayerPlaying = false
    private var eventListener: Player.EventListener? = null

    companion object {
        private var instance: ExoPlayerVideoHandler? = null

        /**
         * Creates the handler on the first call and returns that same object on every later call.
         */
        fun getInstance(): ExoPlayerVideoHandler {
            if (instance == null)
                instance = ExoPlayerVideoHandler()

            return instance as ExoPlayerVideoHandler
        }
    }

    /**
     * Replaces the held player without touching playerUri, so a later prepare call with the same
     * URI does not prepare a source on it.
     */
    fun setPlayer(player: SimpleExoPlayer) {
        this.player = player
    }

    private fun setEventListener(eventListener: Player.EventListener?) {
        this.eventListener = eventListener
    }

    /**
     * Does nothing unless all three arguments are non-null.
     */
    fun prepareExoPlayerForUri(context: Context?, uri: Uri?, exoPlayerView: PlayerView?) {
        if (context != null && uri != null && exoPlayerView != null) {

            // The same URI with a live player skips preparation, so returning to a view keeps the
            // current position.
            if (uri != this.playerUri || this.player == null) {
                if (this.player == null) {
                    Log.e("Exo", "Player is null creating new instance")
                    this.player = ExoPlayerFactory.newSimpleInstance(context)
                }
                if (eventListener != null) {
                    this.player!!.addListener(eventListener!!)
                }
                this.playerUri = uri
                val defaultHttpFactory = DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, "com.zalroria")
                )

                val extractorsFactory = ExtractorMediaSource.Factory(
                    defaultHttpFactory
                )

                extractorsFactory.createMediaSource(Uri.parse("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"))

                val bandwidthMeter = DefaultBandwidthMeter()
                val defaultL2DFactory = DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, "com.zalroria"),
                    bandwidthMeter
                )

                // HLS source for the caller's URI, read through a data source factory that reports
                // to a new bandwidth meter; this is the source the player plays.
                val dashSource =
                    HlsMediaSource.Factory(
                        defaultL2DFactory
                    ).createMediaSource(uri)
                this.player!!.prepare(dashSource)
                // A new source plays: saved as playing, so goToForeground does not pause it again.
                isPlayerPlaying = true
                this.player!!.playWhenReady = true
            }

            // Detaches the old surface before attaching this view's surface, so frames go only to
            // the new view.
            this.player!!.clearVideoSurface()
            this.player!!.setVideoSurfaceView(exoPlayerView.videoSurfaceView as SurfaceView)
            // Nudge the position so the current frame is drawn on the new surface
            this.player!!.seekTo(this.player!!.currentPosition + 1)
            exoPlayerView.setPlayer(this.player)
        }
    }

    fun releaseVideoPlayer() {
        // After release the field is nulled, so calls using ?. become no-ops until a new player is
        // created.
        this.player?.release()
        this.player = null
    }

    fun goToBackground() {
        if (this.player != null) {
            // Reads the flag before clearing it, so a player that was already paused stays paused
            // on return.
            this.isPlayerPlaying = this.player!!.playWhenReady
            this.player!!.playWhenReady = false
        }
    }

    fun goToForeground() {
        // Uses the value saved by goToBackground, or true after a new source was prepared.
        this.player?.playWhenReady = isPlayerPlaying
    }

    fun playNow() {
        // Starts playback regardless of the saved flag and does not update isPlayerPlaying.
        this.player?.playWhenReady = true
    }

}
