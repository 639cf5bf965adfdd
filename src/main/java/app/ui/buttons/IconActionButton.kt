package app.ui.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A square icon button (share, favourite, more): the icon, drawn from [painter] or [icon] in
 * [tint], sits in a [size] touch target; a click calls [onClick].
 */
@Composable
fun IconActionButton(
    modifier: Modifier = Modifier,
    size: Dp = 36.dp,
    iconModifier: Modifier = Modifier,
    painter: Painter? = null,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.size(size)) {
        if (painter != null) {
            Icon(painter = painter, contentDescription = contentDescription, modifier = iconModifier, tint = tint)
        } else if (icon != null) {
            Icon(imageVector = icon, contentDescription = contentDescription, modifier = iconModifier, tint = tint)
        }
    }
}
