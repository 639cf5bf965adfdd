/*
 * Draws a round icon button. A Box paints a radial gradient between the palette's two button
 * colors, pads its content by 8 dp and places an ActionButton that carries the icon, tint, enabled
 * state and click handler. ImageButton only renames its parameters and forwards them to
 * IconButton, so both share one look.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider
import app.ui.structure.ActionButton
import androidx.compose.foundation.interaction.MutableInteractionSource as ActivityTracker
import androidx.compose.ui.graphics.painter.Painter

/**
 * The tracker defaults to a remembered source, so pressed state survives recomposition; pass your
 * own to observe or share interactions. The default infinite radius makes the gradient use the
 * largest circle that fits the box.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    gradientRadius: Float = Float.POSITIVE_INFINITY,
    alignment: Alignment = Alignment.Center,
    propagateMinConstraints: Boolean = false,
    iconModifier: Modifier = Modifier,
    icon: Painter,
    contentDescription: String? = null,
    color: Color = colorPaletteProvider.current.iconColor,
    enabled: Boolean = true,
    tracker: ActivityTracker = remember { ActivityTracker() },
    onClick: () -> Unit
) {
    // with brings buttonGradientStart and buttonGradientEnd into scope from the palette current at
    // composition.
    with(colorPaletteProvider.current) {
        // The background is applied before the padding, so the gradient also covers the 8 dp ring
        // around the icon.
        Box(
            modifier = modifier.background(
                Brush.radialGradient(
                    listOf(buttonGradientStart, buttonGradientEnd),
                    radius = gradientRadius
                )
            ).padding(8.dp),
            alignment,
            propagateMinConstraints
        ) {
            // Only iconModifier reaches the icon, while modifier shapes the outer gradient box.
            ActionButton(
                iconModifier,
                icon,
                contentDescription = contentDescription,
                tint = color,
                enabled = enabled,
                interactionSource = tracker,
                onClick = onClick
            )
        }
    }
}

/** The same round button under the names the game cards use: [containerSize] is the gradient radius. */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    containerSize: Float = Float.POSITIVE_INFINITY,
    iconModifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    tint: Color = colorPaletteProvider.current.iconColor,
    onClick: () -> Unit
) = IconButton(
    modifier = modifier,
    gradientRadius = containerSize,
    iconModifier = iconModifier,
    icon = painter,
    contentDescription = contentDescription,
    color = tint,
    onClick = onClick
)
