/*
 * Creates the Float progress state as a rememberSaveable initializer.
 */
package app.musicplayer

import androidx.activity.a0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.player.MusicPlayerState

class PlaybackInfoStateFactory(
    private val stateSource: State<MusicPlayerState>
) : () -> MutableState<Float> {

    override fun invoke(): MutableState<Float> {
        // Player state is read only when invoke runs, and the two fields come from separate reads,
        // so the value does not follow later updates.
        val value = a0_2.g(
            unwrapPlaybackState(stateSource).currentDuration,
            unwrapPlaybackState(stateSource).trackDuration
        )

        return mutableStateOf(value)
    }
}
