package app.subscription

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.pages.UiDefaults
import app.ui.composables.LanguageChip
import kotlin.jvm.internal.Lambda

object TitleLambdaHolder {
    /**
     * Wrapped once around the shared instance, so all callers reuse one composable lambda.
     */
    val titleLambda: ComposableLambda = composableLambdaInstance(1023506002, false, TitleLambda.instance)

    class TitleLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        companion object {
            val instance = TitleLambda()
        }

        @OptIn(InternalComposeApi::class)
        override fun invoke(composer: Composer, changed: Int) {
            // Skips only when the caller reports no change and the composer is skipping. Otherwise
            // it reads the palette and redraws the chip.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-503446673)
                val appColors = composer.consume(UiDefaults.colorPaletteProvider)
                composer.endReplaceableGroup()
                LanguageChip(null, appColors.n1, composer, 0, 1)
            }
        }
    }
}
