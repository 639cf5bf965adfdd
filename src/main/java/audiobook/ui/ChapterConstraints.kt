/*
 * Positions the four parts of a chapter row by the ids that ChapterItem and DownloadButton assign.
 * The image sits at the start and the download box at the end, both centered vertically. The title
 * and the duration stack to the image's right with a 14 dp gap. An id without a matching layoutId
 * child, such as a hidden title, leaves its reference unbound.
 */
package audiobook.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

internal object ChapterConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        scope.apply {
            val imageRef = createRefFor("image")
            val titleRef = createRefFor("title")
            val durationRef = createRefFor("timeLength")
            val downloadRef = createRefFor("Download_Id")
            constrain(imageRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // Linking both top and bottom centers the image in the row's height.
                bottom.linkTo(parent.bottom)
            }
            constrain(titleRef) {
                start.linkTo(imageRef.end, 14.dp)
                top.linkTo(parent.top, 2.5.dp)
                end.linkTo(downloadRef.start, 2.5.dp)
            }
            constrain(durationRef) {
                start.linkTo(imageRef.end, 14.dp)
                // The duration is placed relative to the title, 2.5 dp below it.
                top.linkTo(titleRef.bottom, 2.5.dp)
            }
            constrain(downloadRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        }
    }
}
