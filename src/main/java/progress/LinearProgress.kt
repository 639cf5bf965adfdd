/*
 * Shows progress inside a square box of side `width`. The progress value is animated first; while
 * it is exactly zero a spinner is shown, and otherwise two determinate Material rings are stacked,
 * a full one in the track colour under a partial one in the accent colour. Colours come from the
 * shared palette provider.
 */
package progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.CircularProgressIndicator as MaterialCircularProgressIndicator
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider

@Composable
fun LinearTrack(
    progress: Float,
    color: Color,
    height: Dp
) {
    // This draws a determinate Material circular ring, not a bar. The ring is a square of side
    // `height` with a fixed 3.5dp stroke, and its semantics are merged into one node.
    MaterialCircularProgressIndicator(
        progress = progress,
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .size(height),
        color = color,
        strokeWidth = 3.5.dp
    )
}

@Composable
fun LinearProgressIndicator(
    progress: Float,
    width: Dp,
    height: Dp
) {
    // Animating the value smooths jumps in the caller's progress.
    val indicatorAnimatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )

    val colorPalette = colorPaletteProvider.current

    // Box children stack, so each later child draws over the earlier ones.
    Box(
        modifier = Modifier
            .size(width)
            .background(colorPalette.progressBackground)
    ) {
        val color = colorPalette.accent
        val trackColor = colorPalette.progressTrack
        // No progress yet: show the spinning indicator instead
        if (indicatorAnimatedProgress == 0f) {
            CircularProgressIndicator(
                modifier = Modifier.size(height),
                color = color,
                trackColor = trackColor,
                strokeWidth = 3.5.dp,
                trackStrokeWidth = 3.5.dp
            )
        } else {
            // The full ring goes down first so that the partial accent ring draws over it.
            LinearTrack(progress = 1f, color = trackColor, height)
            LinearTrack(progress = indicatorAnimatedProgress, color = color, height)
        }
    }
}
