/*
 * Function object that calls advanceIndex with this index, the progress state and 1 each time it
 * is invoked.
 */
package audiobook.ui

import app.artist.banner.advanceIndex as advancePage

import androidx.compose.runtime.MutableState

class ProgressIncrementAction(
    private val index: Int,
    private val progressState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        advancePage(index, progressState, 1)
    }
}
