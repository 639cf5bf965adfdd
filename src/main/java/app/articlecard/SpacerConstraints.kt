/*
 * Pins an element to the parent's top and both sides, with height taken from its content.
 */
package app.articlecard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val SpacerConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    height = Dimension.wrapContent
}
