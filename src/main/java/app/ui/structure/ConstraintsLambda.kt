/*
 * Supplies a reusable ConstraintLayout constraint block that stretches a composable to fill its
 * parent on every side.
 */
package app.ui.structure

import androidx.constraintlayout.compose.ConstrainScope

// Pins all four edges to the parent.
object ConstraintsLambda : Function1<ConstrainScope, Unit> {
    /**
     * Each linkTo uses its default zero margin, so the edges sit flush with the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        val constrainScope = scope
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
