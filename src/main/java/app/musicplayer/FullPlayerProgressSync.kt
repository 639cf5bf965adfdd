/*
 * Sets currentProgress to a0_2.g of the current track position and the playback state's track
 * duration, both read once per call.
 */
package app.musicplayer

import androidx.activity.a0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.MusicPlayerState

internal suspend fun fullPlayerProgressSync(
    trackPosition: State<Long>,
    playbackState: State<MusicPlayerState>,
    currentProgress: MutableState<Float>
) {
    currentProgress.value = a0_2.g(
        trackPosition.value,
        playbackState.value.trackDuration
    )
}
