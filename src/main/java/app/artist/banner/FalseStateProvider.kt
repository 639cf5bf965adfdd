/*
 * Supplies a fresh boolean state starting at false, used as a rememberSaveable initialiser.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
