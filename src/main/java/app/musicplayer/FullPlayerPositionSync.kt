/*
 * Copies the track duration from the current playback state into the trackDuration state each time
 * it is called.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.MusicPlayerState

internal suspend fun fullPlayerPositionSync(
    playbackState: State<MusicPlayerState>,
    trackDuration: MutableState<Long>
) {
    trackDuration.value = playbackState.value.trackDuration
}
