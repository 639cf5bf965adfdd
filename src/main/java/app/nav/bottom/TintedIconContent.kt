/*
 * Loads a tab's icon from item.icon with Coil. It uses the item's title as the content description
 * and tints the image with the given colour. Its padding and 25 dp size match the More tab's icon.
 */
package app.nav.bottom

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun TintedIconContent(
    tint: Color,
    item: NavigationItem
) {
    AsyncImage(
        model = item.icon,
        contentDescription = item.title,
        modifier = Modifier
            .padding(top = 4.dp, bottom = 2.dp)
            .size(25.dp),
        colorFilter = ColorFilter.tint(tint)
    )
}
