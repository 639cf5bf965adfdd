/*
 * Draws a Material extended floating action button whose text and icon slots are filled only when
 * the text or painter is non-null, with colors taken from the app palette unless the caller passes
 * its own. When showIndicator is true, a Canvas is layered over the button inside the same Box and
 * draws a small dot in the palette's FAB background color.
 */
package app.ui.structure

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors

@Composable
fun ExtendedFab(
    text: String?,
    modifier: Modifier = Modifier.Companion,
    painter: Painter?,
    iconModifier: Modifier = Modifier.Companion.padding(0.dp),
    iconTint: Color = LocalAppColors.current.fabContent,
    shape: Shape = CircleShape,
    containerColor: Color = LocalAppColors.current.fabBackground,
    contentColor: Color = LocalAppColors.current.fabContent,
    elevation: Dp = 0.dp,
    showIndicator: Boolean = false,
    onClick: () -> Unit,
) {
    // The palette is read here because CompositionLocal.current is only readable in composable
    // code, and the Canvas draw lambda below is not composable.
    val indicatorColor = LocalAppColors.current.fabBackground

    // Box stacks its children, so the Canvas drawn after the button paints on top of it.
    Box {
        // Elevation is passed as the default elevation only, and it is 0 dp unless the caller
        // gives another value.
        ExtendedFloatingActionButton(
            text = {
                text?.let {
                    Text(text = it)
                }
            },
            onClick = onClick,
            modifier = modifier,
            icon = {
                painter?.let {
                    Icon(painter = it, contentDescription = "Extended FAB", modifier = iconModifier, tint = iconTint)
                }
            },
            shape = shape,
            backgroundColor = containerColor,
            contentColor = contentColor,
            elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation)
        )
        if (showIndicator){
            // The Canvas reuses the button's modifier, so it gets the same size constraints. The
            // dot's center is in raw pixels and does not scale with density, while its radius
            // does: at density 2, 5 dp becomes 10 px.
            Canvas(modifier = modifier) {
                drawCircle(
                    color = indicatorColor,
                    radius = 5.dp.toPx(),
                    center = Offset(260f, 10f)
                )
            }
        }
    }
}
