/*
 * Places three elements by the ids Property, Spacer and Column: Property at the parent's
 * top-start, Spacer across the parent from the top, and Column directly below Spacer.
 */
package app.articlecard

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

val PropertyConstraintSet: ConstraintSetScope.() -> Unit = {
    val property = createRefFor("Property")
    val spacer = createRefFor("Spacer")
    val column = createRefFor("Column")
    constrain(property) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
    constrain(spacer, SpacerConstraints)
    constrain(column) {
        top.linkTo(spacer.bottom)
        start.linkTo(parent.start)
        width = Dimension.fillToConstraints
    }
}
