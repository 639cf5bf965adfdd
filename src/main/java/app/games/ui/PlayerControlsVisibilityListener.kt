package app.games.ui

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import ro.orange.games.R

/**
 * Shows the player's progress bar while the flag is set and hides it otherwise.
 */
class PlayerControlsVisibilityListener(
    val playerView: StyledPlayerView,
) : Player.Listener {

    /**
     * The as? cast gives null when exo_progress is absent or of another type, and then visibility
     * is left unchanged. GONE, rather than INVISIBLE, makes the hidden bar give up its layout
     * space.
     */
    override fun onIsPlayingChanged(enabled: Boolean) {
        (playerView.findViewById<View>(R.id.exo_progress) as? DefaultTimeBar)?.visibility =
            if (enabled) View.VISIBLE else View.GONE
    }
}
