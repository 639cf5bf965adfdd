package app.gamedetails

import com.google.android.exoplayer2.Player
import p0.i1_2

class PlaybackStateListener(
    private val onEnded: () -> Unit,
    private val mediaIndex: i1_2<Int?>
) : Player.Listener {

    override fun D(playbackState: Int) {
        // 4 is Player.STATE_ENDED
        if (playbackState == 4) {
            // The index is cleared before onEnded runs, so the callback reads null.
            mediaIndex.value = null
            onEnded()
        }
    }
}
