package app.games.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Constraint block: links the element to the parent's edges and gives it a size of 24 on both axes. */
class EdgeConstraintsBlock(val padding: Float) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The first link uses a fixed 8f margin, and the second uses the caller's padding.
        scope.start.linkTo(scope.parent.start, 8.dp)
        scope.bottom.linkTo(scope.parent.bottom, padding.dp)
        val size = 24f
        scope.width = Dimension.value(size.dp)
        scope.height = Dimension.value(size.dp)
    }
}
