/*
 * Each call creates a new Float state starting at 0, so the shared instance shares no value.
 */
package app.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ProgressState : () -> MutableState<Float> {
    override fun invoke() = mutableStateOf(0f)
    companion object {
        val ZeroFloatState = ProgressState()
    }
}
