package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Each invocation calls mutableStateOf again; nothing is shared between calls.
 */
object FalseValueSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
