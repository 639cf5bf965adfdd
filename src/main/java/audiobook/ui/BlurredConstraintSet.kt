/*
 * Lays out a blurred hero with three references found by string id, so composables must use the
 * layoutIds "blurBackgroundImage", "audiobookImage" and "content".
 */
package audiobook.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal object BlurredConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val blurBackgroundImage = createRefFor("blurBackgroundImage")
            val audiobookImage = createRefFor("audiobookImage")
            val content = createRefFor("content")

            // The background is stretched to all four parent edges.
            constrain(blurBackgroundImage) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }

            // The content is pinned to the bottom, centered horizontally, and sized by itself.
            constrain(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }

            // Linked to parent top and content top, the wrap-sized image is centered in the space
            // above the content.
            constrain(audiobookImage) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(content.top)
            }
        }
    }
}
