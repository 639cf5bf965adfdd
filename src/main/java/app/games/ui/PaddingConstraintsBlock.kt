/*
 * Pins an element to the parent's top-start corner as a square whose side in dp equals padding, so
 * 12 yields 12×12 dp.
 */
package app.games.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class PaddingConstraintsBlock(
    val padding: Int
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.width = Dimension.value(padding.toFloat().dp)
        scope.height = Dimension.value(padding.toFloat().dp)
    }

}
