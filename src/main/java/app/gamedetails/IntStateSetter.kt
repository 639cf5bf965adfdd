/*
 * Function object that stores each received Int in selectedIndex, so composables reading that
 * state recompose.
 */
package app.gamedetails

import androidx.compose.runtime.MutableState

internal class IntStateSetter(private val selectedIndex: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(it: Int): Unit = run {
        selectedIndex.value = it
    }
}
