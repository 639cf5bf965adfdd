/*
 * Reacts only when playback ends and ignores every other playback state change.
 */
package app.gamedetails

import com.google.android.exoplayer2.Player
import androidx.compose.runtime.MutableState

class PlaybackStateListener(
    private val onEnded: () -> Unit,
    private val mediaIndex: MutableState<Int?>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 4 is Player.STATE_ENDED
        if (playbackState == 4) {
            // The media index is cleared before onEnded runs, so the callback sees no selected
            // item.
            mediaIndex.value = null
            onEnded()
        }
    }
}
