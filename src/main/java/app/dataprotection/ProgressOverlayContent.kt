/*
 * Draws a full-screen box tinted with the background color at 10% opacity and centres the
 * LoadingPlaceholder composable inside it.
 */
package app.dataprotection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.pages.UiDefaults
import app.ui.composables.LanguageChip as LoadingPlaceholder

@Composable
fun ProgressOverlayContent() {
    val colorPalette = UiDefaults.colorPaletteProvider.current

    // With alpha at 0.1, the content underneath stays visible while the overlay covers the whole
    // screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorPalette.background.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center
    ) {
        LoadingPlaceholder()
    }
}
