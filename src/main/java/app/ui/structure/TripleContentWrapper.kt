/*
 * Bundles three composable slots and an integer mode into one composable function value that
 * passes all of them unchanged to ThreeSlotColumn from DialogLayouts.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import app.ui.structure.DialogLayouts.ThreeSlotColumn

class TripleContentWrapper(
    val first: @Composable (() -> Unit),
    val second: @Composable (() -> Unit),
    val third: @Composable (() -> Unit),
    val mode: Int
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        ThreeSlotColumn(this.first, this.second, this.third, this.mode)
    }
}
