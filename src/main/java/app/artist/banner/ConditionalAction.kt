/*
 * Callback that reads a boolean state at each call and runs one of two actions.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState

class ConditionalAction(
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val trigger: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (trigger.value) onTrue() else onFalse()
    }
}
