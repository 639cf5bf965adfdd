/*
 * Draws a centered clickable box with no press indication. The box shows either caller-supplied
 * content or an icon painter.
 */
package app.ui.structure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun ActionButton(
    modifier: Modifier = Modifier.size(36.dp),
    icon: Painter? = null,
    iconModifier: Modifier = Modifier.size(20.dp),
    contentDescription: String? = null,
    tint: Color? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // With indication = null, presses show no ripple. With enabled = false, clicks are ignored but
    // the box still draws.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // Content wins over icon because the elvis branch runs only when content is null. If both
        // content and icon are null, the box stays empty.
        content?.invoke() ?: icon?.let { painter ->
            tint?.let {
                // A given tint colours the icon. Without one, Icon's default tint applies.
                Icon(painter, contentDescription, iconModifier, it)
            } ?: Icon(painter, contentDescription, iconModifier)
        }
    }
}
