/*
 * Flow collector that writes each emitted Boolean straight into the isPlaying state, replacing the
 * previous value.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class MiniPlayerTrackCollector(
    private val isPlaying: MutableState<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        isPlaying.value = value
    }
}
