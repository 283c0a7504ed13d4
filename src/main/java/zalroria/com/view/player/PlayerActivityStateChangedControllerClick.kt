/*
 * Handles clicks on the player surface. When the controller is visible, turning useController off
 * hides the controls, and turning it back on keeps them usable for later taps without showing
 * them. When the controller is hidden, the click does nothing.
 */
package zalroria.com.view.player

import android.view.View

import com.google.android.exoplayer2.ui.PlayerView

import zalroria.com.R

class PlayerActivityStateChangedControllerClick(private val listener: PlayerListener) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (listener.activity.findViewById<PlayerView>(R.id.player_view).isControllerVisible) {
            System.out.print("")
            listener.activity.findViewById<PlayerView>(R.id.player_view).setUseController(false)
            listener.activity.findViewById<PlayerView>(R.id.player_view).setUseController(true)
        } else {
            System.out.print("")
        }
    }
}
