package ui.albums

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainTopMargin(
    private val topMargin: Float
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        // topMargin sets the width first; the three links below all use zero margin against
        // anchors of the parent.
        scope.width = Dimension.value(topMargin.dp)
        scope.start.linkTo(
            scope.parent.start
        )
        scope.top.linkTo(
            scope.parent.top
        )
        scope.bottom.linkTo(
            scope.parent.bottom
        )
    }
}
