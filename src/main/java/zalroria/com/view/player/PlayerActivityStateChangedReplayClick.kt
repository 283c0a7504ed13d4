/*
 * Handles the replay button: it flags the activity as replaying, triggers the play button in code,
 * then hides replay and shows the control group and the play button again.
 */
package zalroria.com.view.player

import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.Group

import zalroria.com.R

class PlayerActivityStateChangedReplayClick(private val listener: PlayerListener) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The flag is set before the play click so that code run by that click already sees it.
        listener.activity.isReplay = true
        listener.activity.findViewById<ImageButton>(R.id.exo_play).callOnClick()
        listener.activity.findViewById<ImageButton>(R.id.exo_replay).visibility = View.GONE
        listener.activity.findViewById<Group>(R.id.group).visibility = View.VISIBLE
        listener.activity.findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
    }
}
