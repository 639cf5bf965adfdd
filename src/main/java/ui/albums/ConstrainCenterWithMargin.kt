package ui.albums

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainCenterWithMargin(
    private val margin: Float,
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        // Only this link uses margin, measured from anchor.end; the other two are zero-margin links
        // to the parent.
        scope.start.linkTo(
            anchor.end,
            margin.dp
        )
        scope.top.linkTo(
            scope.parent.top
        )
        scope.bottom.linkTo(
            scope.parent.bottom
        )
        scope.height = Dimension.fillToConstraints
    }
}
