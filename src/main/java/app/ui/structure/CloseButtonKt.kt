/*
 * Draws a 24 dp close icon as an ActionButton, tinted with the palette's icon colour, and passes
 * the caller's onClick through unchanged.
 */
package app.ui.structure

import androidx.compose.foundation.layout.size
import app.pages.UiDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

@Composable
fun renderCloseButton(onClick: () -> Unit) {
    // The palette comes from a composition local, so the tint follows whichever palette is
    // provided above this call.
    val colors = UiDefaults.colorPaletteProvider.current
    ActionButton(
        modifier = Modifier.size(24.dp),
        icon = rememberVectorPainter(ImageVector.vectorResource(ro.orange.games.R.drawable.ic_close)),
        contentDescription = "Close",
        tint = colors.iconColor,
        onClick = onClick,
        iconModifier = Modifier.size(24.dp)
    )
}
