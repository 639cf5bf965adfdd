/*
 * Draws a tab label from the item's resolved title in the given tint. The label is bold while
 * selected holds true, and because it reads that state, it updates when the state changes.
 */
package app.nav.bottom

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.util.AppUtils.resolveStringOverride
import app.ui.text.scaledSp
import app.ui.theme.AppTheme

@Composable
fun NavLabelContent(
    item: NavigationItem,
    tint: Color,
    selected: MutableState<Boolean>
) {
    Text(
        text = resolveStringOverride(item.title),
        style = AppTheme.typography.h5.copy(
            color = tint,
            fontSize = scaledSp(7),
            fontWeight = if (selected.value) FontWeight.Bold else FontWeight.Normal
        )
    )
}
