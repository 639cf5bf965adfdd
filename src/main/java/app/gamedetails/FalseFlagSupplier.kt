package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Calls mutableStateOf on each invocation; no result is kept between calls.
 */
object FalseFlagSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
