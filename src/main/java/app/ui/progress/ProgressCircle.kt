package app.ui.progress

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.pages.UiDefaults

/**
 * A determinate ring of [width] x [height] in the accent colour showing [progress] (0 to 1); the
 * stroke is a tenth of the width.
 */
@Composable
fun ProgressCircle(progress: Float, width: Dp, height: Dp) {
    CircularProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = Modifier.size(width, height),
        color = UiDefaults.colorPaletteProvider.current.accent,
        strokeWidth = width / 10
    )
}

/** The app's spinning indicator (accent arc on a faint track) of [strokeWidth], inset by [padding]. */
@Composable
fun AppProgressIndicator(modifier: Modifier = Modifier, strokeWidth: Dp, padding: Dp) {
    progress.CircularProgressIndicator(
        modifier = modifier.padding(padding),
        strokeWidth = strokeWidth,
        trackStrokeWidth = strokeWidth
    )
}
