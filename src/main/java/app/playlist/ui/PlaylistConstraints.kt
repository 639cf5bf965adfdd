/*
 * Supplies a ConstraintSet whose three references are matched to children by string layoutId.
 */
package app.playlist.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

// Blurred background fills the parent; the image sits on top of the content at the bottom.
object PlaylistConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSet: ConstraintSetScope) {
        with(constraintSet) {
            // Each ID must equal the layoutId set on the matching child, or these constraints are
            // not applied to it.
            val blurBackground = createRefFor("blurBackground")
            val playlistImage = createRefFor("playlistImage")
            val content = createRefFor("content")
            constrain(blurBackground) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            constrain(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // With no top link, the content keeps its measured height at the bottom.
                bottom.linkTo(parent.bottom)
            }
            constrain(playlistImage) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The image's position therefore moves with the content's height.
                bottom.linkTo(content.top)
            }
        }
    }
}
