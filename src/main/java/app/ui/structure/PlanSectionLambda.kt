package app.ui.structure

import androidx.compose.runtime.Composable

/**
 * Lazy list item content rendering two composable slots.
 */
class PlanSectionLambda(
    val topContent: @Composable () -> Unit,
    val bottomContent: @Composable () -> Unit,
) {
    /**
     * Invoking the instance passes both slots, in this order, to TwoSlotColumn.
     */
    @Composable operator fun invoke() = TwoSlotColumn(topContent, bottomContent)
}
