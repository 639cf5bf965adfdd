/*
 * A provider that returns a new, independent mutable flag set to false on each call.
 */
package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseFlagProvider : (() -> MutableState<Boolean>) {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
