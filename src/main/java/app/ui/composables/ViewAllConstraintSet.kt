/*
 * Builds a constraint set for four layout ids: Property at top start, View_All at bottom start, a
 * Spacer of width spacing after Property, and Column after Spacer with height filling its
 * constraints.
 */
package app.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal class ViewAllConstraintSet(
    private val spacing: Float,
    private val compact: Boolean,
) : Function1<ConstraintSetScope, Unit> {
    override fun invoke(constraintSet: ConstraintSetScope) {
        // These ids must match the layoutId strings on the composables, or those children get no
        // constraints.
        val property = constraintSet.createRefFor("Property")
        val viewAll = constraintSet.createRefFor("View_All")
        val spacer = constraintSet.createRefFor("Spacer")
        val column = constraintSet.createRefFor("Column")

        // Compact mode drops the View_All bottom margin from 20 dp to 0.
        val spacerTopSpacing = if (compact) 0f else 20f

        constraintSet.constrain(property) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }

        // Only this link has a margin, spacerTopSpacing.
        constraintSet.constrain(viewAll) {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom, spacerTopSpacing.dp)
        }

        // Spacer is linked relative to property.
        constraintSet.constrain(spacer, ConstrainPadding(spacing, property))

        // Column links to Spacer's end instead of its parent.
        constraintSet.constrain(column) {
            start.linkTo(spacer.end)
            top.linkTo(parent.top)
            height = Dimension.fillToConstraints
        }
    }
}
