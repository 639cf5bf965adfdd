/*
 * Each invoke returns a new MutableState at -1, the screen's starting cancellation id.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedIdState :() -> MutableState<Long> {
    override fun invoke(): MutableState<Long> {
        return mutableStateOf(-1L)
    }
}
