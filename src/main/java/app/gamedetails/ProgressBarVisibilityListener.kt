package app.gamedetails

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import ro.orange.games.R

/**
 * Player listener that shows or hides the player's progress bar.
 */
class ProgressBarVisibilityListener(private val videoPlayer: StyledPlayerView): Player.Listener {
    /**
     * A true argument shows the progress bar, and false removes it from layout. Any view that
     * isn't a DefaultTimeBar is left untouched.
     */
    override fun onIsPlayingChanged(p0: Boolean) {
        val progressBar = videoPlayer.findViewById<View>(R.id.exo_progress)
        (progressBar as? DefaultTimeBar)?.visibility = if(p0) View.VISIBLE else View.GONE
    }
}
