/*
 * Draws a full-width strip with a centered circular progress indicator. LanguageDropdown builds
 * the strip and places LanguageChip inside a Box. LanguageChip resolves the color and passes fixed
 * settings to CircularProgressIndicator.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import progress.CircularProgressIndicator
import progress.Direction

/**
 * Passing any modifier replaces this whole default chain, which drops the palette background, the
 * full width and the ripple-free click handling.
 */
@Composable
fun LanguageDropdown(
    modifier: Modifier = Modifier
        .background(UiDefaults.colorPaletteProvider.current.dropdownBackground)
        .fillMaxWidth()
        .semantics(mergeDescendants = false) {}
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = NoOpAction
        )
) {
    // The 8 dp vertical padding is added on top of any passed modifier, so callers always keep it.
    Box(modifier = modifier.padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        LanguageChip()
    }
}

@Composable
fun LanguageChip(
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // A null color falls back to the palette's progressIndicator color, and the track reuses that
    // color at 0.2 alpha.
    val color = color ?: UiDefaults.colorPaletteProvider.current.progressIndicator
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = color.copy(alpha = 0.2f),
        3.dp,
        3.dp,
        Direction.RIGHT,
        false,
        700,
        20.dp
    )
}
