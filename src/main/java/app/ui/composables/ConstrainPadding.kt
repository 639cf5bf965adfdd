package app.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainPadding(
    private val margin: Float,
    private val constraints: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // This links to constraints.end, the caller's reference, not scope's own parent. The other
        // two links use scope.parent.
        scope.start.linkTo(constraints.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // The margin is applied last, after all three links.
        scope.width = Dimension.value(margin.dp)
    }
}
