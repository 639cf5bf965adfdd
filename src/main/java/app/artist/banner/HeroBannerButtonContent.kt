/*
 * Wraps a label and click callback so the call-to-action button can be passed around as a
 * composable lambda.
 */
package app.artist.banner

import androidx.compose.runtime.Composable
import app.articlecard.CtaButton as showTextButton

internal class HeroBannerButtonContent(
    private val label: String,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        showTextButton(
            label,
            onClick
        )
    }

}
