/*
 * Draws the voucher held in the shared state as a full-width image with its title beneath; because
 * the value is read here, picking another voucher recomposes the banner.
 */
package voucher.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.ArticleModel

/** The picked voucher's banner: its image across the screen width, its title below. */
@Composable
fun VoucherHeroBanner(modifier: Modifier = Modifier, selectedVoucher: MutableState<ArticleModel>) {
    val voucher = selectedVoucher.value
    val width = LocalConfiguration.current.screenWidthDp.dp
    Column(modifier = modifier) {
        // The height is 0.56 of the width, so a 360 dp screen gives a 360 by 201.6 dp image with
        // square corners.
        VoucherImage(imageUrl = voucher.imageUrl.orEmpty(), radius = 0f, size = DpSize(width, width * 0.56f))
        TitleText(voucher.title.orEmpty())
    }
}
