/*
 * Draws a Material TextButton whose content colour comes from [textColor]. The click handler,
 * modifier and content pass straight through to it.
 */
package arcade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The result dialog's text action, drawn in [textColor].
 */
@Composable
fun ResultActionButton(
    modifier: Modifier = Modifier,
    textColor: Color,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Only the content colour is set, so the background and disabled colours keep their Material
    // defaults.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = textColor),
        content = content
    )
}
