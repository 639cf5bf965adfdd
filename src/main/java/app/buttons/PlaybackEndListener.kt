package app.buttons

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlaybackEndListener(
    private val player: ExoPlayer,
    private val playWhenReady: MutableState<Boolean>
) : Player.Listener {

    // Rewinds to the start and pauses once playback has ended
    override fun onPlaybackStateChanged(playbackState: Int) {
        // An ended state alone does nothing. The playWhenReady state must also report playing.
        if (playbackState == Player.STATE_ENDED && playWhenReady.isPlaying()) {
            player.seekTo(0)
            player.pause()
        }
    }
}

/** The state holds whether playback was asked to run. */
private fun MutableState<Boolean>.isPlaying(): Boolean = value
