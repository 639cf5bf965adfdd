/*
 * Creates a new MutableState holding false each time it is called, for use as a state initializer.
 */
package app.about.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateProvider {
    val INSTANCE: () -> MutableState<Boolean> = { mutableStateOf(false) }
}
