/*
 * Drives the player screen from ExoPlayer callbacks, reading and writing positions and flags held
 * on the owning PlayerActivity. A state change toggles the loader and reports play when playback
 * becomes ready, or reports pause and drops the keep-screen-on flag when paused. The first end of
 * a video swaps in the replay button. Seeks report a pause followed by a seeked event. The
 * isReplay, isPlayFirst and isVideoEnded flags are shared with the activity and cleared here once
 * used.
 */
package zalroria.com.view.player

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView

import zalroria.com.R

// Tracks playback state: toggles the loader, keeps the screen on while playing,
// reports play/pause/seek analytics and handles the end of a video.
class PlayerListener(val activity: PlayerActivity) : Player.EventListener {

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(
        trackGroups: TrackGroupArray?,
        trackSelections: TrackSelectionArray?
    ) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * Runs on every state or play-when-ready change, so each block below can fire repeatedly. The
     * controller click listener is rebound at the end of each call that does not return early.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            activity.findViewById<PlayerView>(R.id.player_view)!!.setShowShuffleButton(true)
            activity.findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
        } else {
            activity.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
            activity.findViewById<PlayerView>(R.id.player_view)!!.setShowShuffleButton(false)
        }
        // Ready and playing starts a play span at the current position. Example: resuming at 12345
        // ms sets both eventstartposition and currentPostion to 12345, unless this is the first
        // play, which forces both to 0.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            activity.isVideoEnded = false
            activity.eventstartposition = activity.player.currentPosition.toInt()
            activity.currentPostion = activity.player.currentPosition
            if (activity.isPlayFirst) {
                activity.eventstartposition = 0
                activity.currentPostion = 0
                activity.isPlayFirst = false
            }
            // A replay reports play from 0 and returns, so this call neither sets
            // FLAG_KEEP_SCREEN_ON nor reaches the end-of-video check or the listener binding.
            if (activity.isReplay) {
                activity.isReplay = false
                Log.d("postion-test----", "seeeek secondly here")
                activity.analyticData("play", 0, 0)
                return
            } else {
                Log.d("postion-test----", "seeeek not here")
                activity.analyticData("play", activity.eventstartposition, activity.currentPostion)
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            }
        } else if (!playWhenReady) {
            // Avoids a duplicate pause report when no new span has started. If eventstartposition
            // and lastEventstartposition are both 8000, nothing is sent; a stored 0 always lets
            // the report through.
            if (activity.lastEventstartposition != activity.eventstartposition || activity.lastEventstartposition == 0) {
                activity.currentPostion = activity.player.currentPosition
                activity.analyticData("pause", activity.eventstartposition, activity.currentPostion)
                Log.d("test---", "pause")
                activity.lastEventstartposition = activity.eventstartposition
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // isVideoEnded keeps this block from running twice for one ended video; it is cleared when
        // playback is next ready and playing.
        if (playbackState == Player.STATE_ENDED && !activity.isVideoEnded)
            activity.run {
                isVideoEnded = true
                findViewById<ImageButton>(R.id.exo_ffwd).isEnabled = false
                findViewById<ImageButton>(R.id.exo_rew).isEnabled = false
                findViewById<ImageButton>(R.id.exo_replay).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                findViewById<Group>(R.id.group).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.exo_replay).setOnClickListener(
                    PlayerActivityStateChangedReplayClick(this@PlayerListener)
                )

                // Advances only when datalist has entries; otherwise the replay button remains.
                if (datalist.isNotEmpty()) {
                    playNext()
                }
            }

        activity.findViewById<PlayerView>(R.id.player_view)
            .findViewById<ConstraintLayout>(R.id.cl_player_controller)
            .setOnClickListener(
                PlayerActivityStateChangedControllerClick(this)
            )
    }


    /**
     * Replays are skipped. Otherwise the seek is reported with the current span;
     * eventstartposition stays unchanged until the next ready-and-playing state.
     */
    override fun onSeekProcessed() {
        if (activity.isReplay)
            return
        activity.currentPostion = activity.player.currentPosition
        activity.analyticData("pause", activity.eventstartposition, activity.currentPostion)
        activity.analyticData("seeked", activity.eventstartposition, activity.currentPostion)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onPlayerError(error: ExoPlaybackException?) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}

}
