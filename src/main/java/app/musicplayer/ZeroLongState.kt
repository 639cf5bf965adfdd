/*
 * Supplies a new Long state starting at 0L, for rememberSaveable.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ZeroLongState : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> = mutableStateOf(0L)
}
