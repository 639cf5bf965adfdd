/*
 * Bundles two composable slots into one composable function value that lays them out through
 * TwoSlotColumn.
 */
package app.ui.structure

import androidx.compose.runtime.Composable

class PairedContentWrapper(
    val first: @Composable (() -> Unit), val second: @Composable (() -> Unit)
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        TwoSlotColumn(this.first, this.second)
    }
}
