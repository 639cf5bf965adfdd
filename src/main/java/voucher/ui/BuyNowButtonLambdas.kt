/*
 * Provides the content for a buy-now button: the localized buy-now string on a single line, in the
 * current button style recoloured with the palette's highlight text colour.
 */
package voucher.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R

object BuyNowButtonLambdas {
    /**
     * Because this is a val on an object, every caller shares the same lambda instance.
     */
    val buyNowButtonContent: @Composable RowScope.() -> Unit = {
        val text = (stringResource(R.string.voucherBuyNow))
        val freshState = UiDefaults.freshStateProvider.current
        val buttonStyle = freshState.button
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            maxLines = 1,
            style = buttonStyle.copy(color = colors.highlightTextColor)
        )
    }
}
