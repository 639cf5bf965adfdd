/*
 * ConstraintLayout rules for a hero header stack: a blurred background, an album image and a
 * content block. The string ids must match the layoutId values given to the composables.
 */
package ui.albums

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

private object HeroConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val blurBackground = scope.createRefFor("blurBackground")
        val albumImage = scope.createRefFor("albumImage")
        val content = scope.createRefFor("content")
        // Blurred background fills the whole parent
        scope.constrain(blurBackground) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
        // Content is pinned to the parent bottom and centred horizontally. It has no top link, so
        // its height sets how far up the image sits.
        scope.constrain(content) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
        // Album image sits directly above the content
        scope.constrain(albumImage) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Because the image hangs from content.top, a taller content block pushes the image
            // up.
            bottom.linkTo(content.top)
        }
    }
}
