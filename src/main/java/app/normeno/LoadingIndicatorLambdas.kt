/*
 * Supplies a loading slot that draws a 30 by 30 dp LanguageChip tinted with the current palette's
 * chip colour. Its AnimatedVisibilityScope receiver lets it serve as AnimatedVisibility content,
 * though the receiver is unused.
 */
package app.normeno

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.composables.LanguageChip

internal object LoadingIndicatorLambdas {
    val loadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LanguageChip(
            modifier = Modifier.width(30.dp).height(30.dp),
            color = UiDefaults.colorPaletteProvider.current.chipColor,
        )
    }
}
