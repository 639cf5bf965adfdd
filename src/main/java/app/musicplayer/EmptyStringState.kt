/*
 * Supplies a new String? state holding an empty string, for rememberSaveable.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStringState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf("")
}
