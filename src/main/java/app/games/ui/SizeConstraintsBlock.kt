package app.games.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint block: links the element to the given references and gives it a size of 14 on both axes.
 */
class SizeConstraintsBlock(val anchorA: ConstrainedLayoutReference, val anchorB: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchorA.end, 5.dp)
        scope.top.linkTo(anchorB.bottom)
        // The same size value goes to both axes, so the element stays square.
        val size = 14f
        scope.height = Dimension.value(size.dp)
        scope.width = Dimension.value(size.dp)
    }
}
