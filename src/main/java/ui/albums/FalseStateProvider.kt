/*
 * Supplies a new MutableState starting at false, for rememberSaveable initializers.
 */
package ui.albums

import androidx.compose.runtime.mutableStateOf

object FalseStateProvider {
    fun invoke() = mutableStateOf(false)
}
