/*
 * Draws an indeterminate circular spinner on a Compose Canvas: a full ring in the track colour
 * with a 90-degree arc on top whose start angle an infinite transition keeps rotating. The dp
 * widths are turned into pixel Strokes first, then the `drawArcs` lambda reads the animated angle
 * on every frame. Because the angle is read inside the draw lambda, each animation frame redraws
 * the Canvas.
 */
package progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.pages.UiDefaults.colorPaletteProvider

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = colorPaletteProvider.current.accent,
    trackColor: Color = colorPaletteProvider.current.accent.copy(alpha = 0.2f),
    strokeWidth: Dp = 10.dp,
    trackStrokeWidth: Dp = 10.dp,
    direction: Direction = Direction.RIGHT,
    roundedCap: Boolean = false,
    durationMillis: Int = 800,
    radius: Dp = 80.dp
) {
    // Stroke widths are in pixels, so the Dp parameters go through the current density first.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val trackStrokeWidthPx = with(density) { trackStrokeWidth.toPx() }
    // A round cap reaches half a stroke width past each end of the 90-degree sweep, so the arc
    // looks longer than with the square cap.
    val stroke = Stroke(
        width = strokeWidthPx,
        cap = if (roundedCap) StrokeCap.Round else StrokeCap.Square
    )

    val trackStroke = Stroke(width = trackStrokeWidthPx)

    // Compose measures angles clockwise from three o'clock, so RIGHT spins clockwise and LEFT
    // spins counterclockwise.
    val targetValue = when (direction) {
        Direction.RIGHT -> 360f
        Direction.LEFT -> -360f
    }

    val transition = rememberInfiniteTransition()
    // Linear easing with Restart moves the angle from 0 to ±360 over each `durationMillis`, then
    // jumps back to 0. The jump lands on the same spot, so the spin looks unbroken; the default
    // 800 ms gives 0.45 degrees per millisecond.
    val currentArcStartAngle by transition.animateFloat(
        initialValue = 0f,
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // The local `radius` here hides the parameter and comes from the canvas size. Strokes straddle
    // their path, so insetting by half the wider stroke keeps both inside the bounds: with the
    // default 160dp canvas and 10dp strokes, the arc radius is 75dp in pixels.
    val drawArcs: DrawScope.(Stroke) -> Unit = { strokeArg ->
        // Both arcs share one circle, inset by the wider of the two strokes
        val maxStroke = strokeArg.width.coerceAtLeast(
            minimumValue = trackStroke.width
        )
        val center = Offset(x = size.width / 2, y = size.height / 2)
        val radius = (size.minDimension - maxStroke) / 2
        val topLeft = Offset(x = center.x - radius, y = center.y - radius)
        val arcSize = Size(width = radius * 2, height = radius * 2)

        drawArc(
            color = trackColor,
            startAngle = 0f,
            sweepAngle = 360f,
            topLeft = topLeft,
            size = arcSize,
            useCenter = false,
            style = trackStroke
        )
        drawArc(
            color = color,
            startAngle = currentArcStartAngle,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = strokeArg
        )
    }

    // The canvas is a square of side `radius * 2`, which is 160dp by default, added after the
    // caller's modifier.
    Canvas(modifier.size(radius * 2)) {
        drawArcs(stroke)
    }
}
