package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Calls mutableStateOf on every invocation; this object caches nothing.
 */
object FalseStateSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
