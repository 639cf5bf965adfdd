/*
 * Creates a new MutableState holding an empty string each time it is called; it serves as a
 * saveable initializer.
 */
package app.about.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyTitleProvider {
    val INSTANCE: () -> MutableState<String> = { mutableStateOf("") }
}
