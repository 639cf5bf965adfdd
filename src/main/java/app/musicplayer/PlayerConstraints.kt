/*
 * Constraint block that links the element to its parent's absolute left, end and top edges and
 * fixes both width and height at 30 dp.
 */
package app.musicplayer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object PlayerConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.run {
            absoluteLeft.linkTo(parent.absoluteLeft)
            end.linkTo(parent.end)
            top.linkTo(parent.top)

            val size = 30.dp
            width = Dimension.value(size)
            height = Dimension.value(size)
        }
    }
}
