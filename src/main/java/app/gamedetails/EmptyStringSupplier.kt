/*
 * Each call returns a new MutableState holding an empty string; nothing is cached between calls.
 */
package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

object EmptyStringSupplier : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")

}
