package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializer for rememberSaveable. The state starts as null.
 */
object NullPlayerInfoState : () -> MutableState<Any?> {
    override fun invoke(): MutableState<Any?> = mutableStateOf(null)
}
