/*
 * Supplies a new Int? state starting at null, for rememberSaveable.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object NullTrackState : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
