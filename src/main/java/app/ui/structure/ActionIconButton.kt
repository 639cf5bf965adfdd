/*
 * Draws the small square icon buttons by forwarding to ActionButton, either with a ready Painter
 * or with an ImageVector that the second overload turns into one.
 */
package app.ui.structure

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

/** The square icon buttons of the hero banners and item rows (share, favourite, more): an ActionButton. */
@Composable
fun ActionIconButton(
    modifier: Modifier = Modifier.size(36.dp),
    painter: Painter,
    contentDescription: String? = null,
    tint: Color? = null,
    onClick: () -> Unit
) = ActionButton(modifier = modifier, icon = painter, contentDescription = contentDescription, tint = tint, onClick = onClick)

/**
 * rememberVectorPainter keeps the painter across recompositions for the same icon. The 36 dp
 * default size is used only when the caller passes no modifier of its own.
 */
@Composable
fun ActionIconButton(
    modifier: Modifier = Modifier.size(36.dp),
    icon: ImageVector,
    contentDescription: String? = null,
    tint: Color? = null,
    onClick: () -> Unit
) = ActionIconButton(modifier, rememberVectorPainter(icon), contentDescription, tint, onClick)
