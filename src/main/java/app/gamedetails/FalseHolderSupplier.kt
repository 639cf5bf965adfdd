package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Calls mutableStateOf anew per invocation; this object holds no state.
 */
object FalseHolderSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
