/*
 * Lays out one article row: an image at the start, an info block, a play button and a more button
 * at the end. Each item links its top and bottom to the parent, so it is centred vertically. The
 * horizontal chain runs from the end: the more button is pinned to the parent, the play button
 * sits to its left, and the info block stretches between the image and the play button.
 */
package app.search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object ArticleConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            // These ids must match the layoutId set on each child of the ConstraintLayout that
            // uses this set.
            val image = createRefFor("image")
            val info = createRefFor("info")
            val playButton = createRefFor("playButton")
            val moreButton = createRefFor("moreButton")

            constrain(image) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            }

            // Info fills the space between the image and the play button
            constrain(info) {
                start.linkTo(image.end, margin = 12.dp)
                end.linkTo(playButton.start, margin = 28.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // fillToConstraints sets the width to the gap between the image end plus 12dp and
                // the play button start minus 28dp, not to the content's own width.
                width = Dimension.fillToConstraints
            }

            constrain(playButton) {
                // The play button has no start link, so its position comes only from the more
                // button's left edge and this 24dp margin.
                end.linkTo(moreButton.start, margin = 24.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }

            constrain(moreButton) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }
    }
}
