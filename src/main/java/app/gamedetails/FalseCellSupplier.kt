package app.gamedetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Every call goes to mutableStateOf; no earlier result is reused.
 */
object FalseCellSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
