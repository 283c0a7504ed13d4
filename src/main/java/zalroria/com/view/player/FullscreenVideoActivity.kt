/*
 * Shows the shared player full screen in this activity's own PlayerView. Each resume attaches the
 * handler's player to this layout and restores its saved play state, and each pause saves that
 * state and pauses. The destroyVideo flag decides on destroy whether the player is released or
 * kept for the screen that is shown next.
 */
package zalroria.com.view.player

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast
import com.google.android.exoplayer2.ui.PlayerView
import zalroria.com.R
import zalroria.com.utils.base.BaseAppCompactActivity

class FullscreenVideoActivity : BaseAppCompactActivity() {

    private var videoUrl = ""
    /**
     * Stays true unless the user leaves with back or the fullscreen button, so only other exits
     * release the player.
     */
    private var destroyVideo = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player_fullscreen)
        videoUrl = intent.getStringExtra("zalroria.video.url")
    }

    override fun onResume() {
        super.onResume()
        // An empty URL shows a toast and prepares nothing.
        if (videoUrl != "") {
            ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(
                this,
                Uri.parse(videoUrl),
                findViewById(R.id.player_view) as PlayerView?
            )
            // Resumes only if playback was on at the last pause, or a new source was just
            // prepared.
            ExoPlayerVideoHandler.getInstance().goToForeground()

            // Set again on each resume; the new listener replaces the earlier one.
            findViewById<ImageButton>(R.id.iv_fullscreen).setOnClickListener {
                destroyVideo = false
                finish()
            }
        } else {
            Toast.makeText(this, "Invalid Video!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        destroyVideo = false
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        ExoPlayerVideoHandler.getInstance().goToBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here means the next screen must prepare the source again from the start.
        if (destroyVideo) {
            ExoPlayerVideoHandler.getInstance().releaseVideoPlayer()
        }
    }
}
