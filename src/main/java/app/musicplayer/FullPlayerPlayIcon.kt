/*
 * Maps the playback state to an icon: paused gives ic_music_play_button, stopped gives
 * ic_music_pause_button, and loading, idle and playing give null. With no else branch, any new
 * PlayerState subtype must be handled here.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.MusicPlayerState
import app.player.PlayerState

internal suspend fun fullPlayerPlayIcon(
    playbackState: State<MusicPlayerState>,
    playIcon: MutableState<Int?>
) {
    playIcon.value = when (playbackState.value.currentState) {
        is PlayerState.LoadingState,
        is PlayerState.IdleState,
        is PlayerState.PlayingState -> null

        is PlayerState.PausedState -> ro.orange.games.R.drawable.ic_music_play_button
        is PlayerState.StoppedState -> ro.orange.games.R.drawable.ic_music_pause_button
    }
}
