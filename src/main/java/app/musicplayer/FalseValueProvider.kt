/*
 * Singleton function object that creates a new Compose state holding false on every call.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object VideoModeState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
