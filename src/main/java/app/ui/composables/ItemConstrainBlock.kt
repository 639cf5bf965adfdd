/*
 * Constraint lambda that ItemConstraintSet applies to the divider reference, pinning it beside the
 * item reference.
 */
package app.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Stretches the divider along the item's height, right after its end
class ItemConstrainBlock(
    val itemRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Called by constrain with the divider's scope; itemRef must come from the same constraint set
     * scope.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(itemRef.top)
        scope.bottom.linkTo(itemRef.bottom)
        scope.start.linkTo(itemRef.end)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.value(1.dp)
    }
}
