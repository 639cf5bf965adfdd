/*
 * Constraint set for the voucher screen: a full-size blurred background, content pinned to the
 * bottom, and the voucher image stacked above it. References resolve by string id, so the
 * composables must use matching layout ids.
 */
package voucher.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object VoucherLayoutConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSet: ConstraintSetScope) {
        with(constraintSet) {
            val blurBackgroundImage = createRefFor("blurBackgroundImage")
            val voucherImage = createRefFor("voucherImage")
            val content = createRefFor("content")
            constrain(blurBackgroundImage) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // Both dimensions stretch between the linked parent edges, so the background
                // covers the whole layout.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            constrain(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            // The voucher image sits directly above the content block
            constrain(voucherImage) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Content has no top link, so its own height decides where the image ends up.
                bottom.linkTo(content.top)
            }
        }
    }
}
