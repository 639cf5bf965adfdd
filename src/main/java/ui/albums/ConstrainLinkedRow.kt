/*
 * Constraint block that places a view after startAnchor with the given margin. The view spans from
 * the parent's top to 4dp above endAnchor.
 */
package ui.albums

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainLinkedRow(
    private val startAnchor: ConstrainedLayoutReference,
    private val margin: Float,
    private val endAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.start.linkTo(
            startAnchor.end,
            margin.dp
        )
        scope.top.linkTo(
            scope.parent.top
        )
        // Fixed 4f margin to endAnchor.top, independent of the margin passed in for the start link.
        scope.bottom.linkTo(
            endAnchor.top,
            4f.dp
        )
        // fillToConstraints makes the height follow the top and bottom links, so removing either
        // link changes the measured height.
        scope.height = Dimension.fillToConstraints
    }
}
