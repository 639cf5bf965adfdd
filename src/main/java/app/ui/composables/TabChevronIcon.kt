/*
 * Provides a shared composable that draws a 40 dp chevron tinted with the palette provider's
 * current iconTint. It points left in left-to-right layouts and right in right-to-left ones, so in
 * either direction it faces the start edge.
 */
package app.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight

object TabChevronIcon {
    /**
     * The direction and palette are read on each invocation, so they follow the calling
     * composition's locals.
     */
    val instance: @Composable () -> Unit = {
        val icon = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
            Icons.Filled.KeyboardArrowLeft
        } else {
            Icons.Filled.KeyboardArrowRight
        }
        val iconTint = UiDefaults.colorPaletteProvider.current.iconTint
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(40.dp),
            tint = iconTint
        )
    }
}
