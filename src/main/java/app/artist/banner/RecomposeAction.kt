/*
 * Callback that passes its stored index, the state and 1 to advanceIndex, imported as inspect.
 */
package app.artist.banner

import app.artist.banner.advanceIndex as inspect

import androidx.compose.runtime.MutableState

class RecomposeAction(private val index: Int, private val state: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        inspect(index, state, 1)
    }
}
