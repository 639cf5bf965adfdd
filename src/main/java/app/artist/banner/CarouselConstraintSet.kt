/*
 * Lays out three layout ids: the blurred background covers the parent, the content block is pinned
 * to the bottom edge, and the game image stacks on top of it. The ids must match the layoutId
 * values on the composables laid out with this set.
 */
package app.artist.banner

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal object CarouselConstraintSet : (ConstraintSetScope) -> Unit {

    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val blurBackgroundImage = createRefFor("blurBackgroundImage")
            val gameImage = createRefFor("gameImage")
            val content = createRefFor("content")
            constrain(blurBackgroundImage) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // fillToConstraints stretches the background between its four links, so it covers
                // the whole parent whatever its own size.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            // Content has no top link, so it keeps its own height and grows upward from the bottom
            // edge.
            constrain(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            // The game image sits right above the content block
            constrain(gameImage) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(content.top)
            }
        }
    }

}
