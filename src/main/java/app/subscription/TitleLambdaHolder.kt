/*
 * Exposes one shared composable lambda that draws a language chip tinted with the current
 * palette's progress-indicator color.
 */
package app.subscription

import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.ui.composables.LanguageChip

object TitleLambdaHolder {
    /**
     * Points at the single companion instance, so every read gives the same object.
     */
    val titleLambda: @Composable () -> Unit = TitleLambda.instance

    class TitleLambda : @Composable () -> Unit {
        companion object {
            val instance = TitleLambda()
        }

        @Composable
        override fun invoke() {
            // Reads the palette and redraws the chip.
            val appColors = UiDefaults.colorPaletteProvider.current
            LanguageChip(color = appColors.progressIndicator)
        }
    }
}
