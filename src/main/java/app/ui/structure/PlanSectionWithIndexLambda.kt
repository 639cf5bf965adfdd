package app.ui.structure

import androidx.compose.runtime.Composable
import app.ui.structure.DialogLayouts.ThreeSlotColumn

/**
 * Lazy list item content rendering three composable slots with an index.
 */
class PlanSectionWithIndexLambda(
    val headerContent: @Composable () -> Unit,
    val bodyContent: @Composable () -> Unit,
    val footerContent: @Composable () -> Unit,
    val index: Int,
) {
    /**
     * Invoking the instance passes the three slots and the index, in order, to ThreeSlotColumn.
     */
    @Composable operator fun invoke() = ThreeSlotColumn(headerContent, bodyContent, footerContent, index)
}
