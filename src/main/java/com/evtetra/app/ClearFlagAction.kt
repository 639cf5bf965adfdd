/*
 * Callable that sets the given Boolean state to false each time it is invoked.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

internal class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
