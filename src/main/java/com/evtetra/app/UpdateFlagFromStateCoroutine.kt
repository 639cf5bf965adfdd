/*
 * Suspend callback that sets a Boolean state from the current music player state, once per call.
 */
package com.evtetra.app

import app.player.MusicPlayerState
import app.player.PlayerState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class UpdateFlagFromStateCoroutine(
    private val isPlayingState: MutableState<Boolean>,
    private val firstRelevantLoginState: State<MusicPlayerState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The player state is read only once. An IdleState gives false, and any other current
        // state, such as playing, gives true.
        isPlayingState.value = firstRelevantLoginState.value.currentState !is PlayerState.IdleState
    }
}
