/*
 * Centres an element horizontally in its parent by linking start and end to the parent's edges. It
 * also places the element 4 dp above the parent's bottom with a fixed size of 24 dp by 24 dp.
 */
package audiobook.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ConstraintSetLambda : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.bottom.linkTo(p1.parent.bottom, 4.dp)
        val size = 24f
        p1.height = Dimension.value(size.dp)
        p1.width = Dimension.value(size.dp)
    }
}
