/*
 * Each call creates a new Long state starting at 0, so the shared instance shares no value.
 */
package app.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ElapsedState : () -> MutableState<Long> {
    override fun invoke() = mutableStateOf(0L)
    companion object {
        val ZeroLongState = ElapsedState()
    }
}
