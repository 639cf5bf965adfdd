package app.games.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint block: links the element to the parent and to the given references.
 */
class AnchorConstraintsBlock(val anchorA: ConstrainedLayoutReference, val anchorB: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(anchorA.bottom)
        // This link carries a 4f margin, while the two above use 0f.
        scope.bottom.linkTo(anchorB.top, 4.dp)
        scope.height = Dimension.fillToConstraints
    }
}
