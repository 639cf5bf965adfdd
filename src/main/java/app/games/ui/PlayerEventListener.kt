package app.games.ui

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player

/**
 * When a trailer finishes, stores its state under the current index and advances the index.
 */
class PlayerEventListener(
    val trailerStates: MutableState<Map<Int, VideoTrailerState>>,
    val replayCount: MutableState<Int>,
    val isMuted: MutableState<Boolean>,
) : Player.Listener {

    /**
     * Only state value 4 stores an entry and advances the counter. Every other value is ignored.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == 4) {
            // The entry is stored before the counter grows, so it lands under the old count. For
            // example, count 2 stores under key 2 and then becomes 3. Progress is reset to 0, and
            // the mute flag is copied from isMuted.
            putTrailerState(trailerStates.value,
                replayCount.value,
                VideoTrailerState(progress = 0L, isMuted = isMuted.value)
            )
            replayCount.value = replayCount.value + 1
        }
    }
}
