/*
 * Renders one cell of the More grid as a clickable box with the item's icon above its label. The
 * item is items[index], and isSheetOpen on the current back stack entry decides whether it is
 * highlighted. The tap handler is a NavItemClick built from the same list and index.
 */
package app.nav.bottom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation2.MoreNavItemsState
import messages.PendingMessage
import app.ui.theme.AppTheme
import app.nav.bottom.isSheetOpen
import app.util.AppUtils.resolveStringOverride as localizedString
import app.ui.text.scaledSp as nonScaledSp
import coil.compose.AsyncImage

@Composable
fun NavItemContent(
    items: List<NavigationItem>,
    scope: ColumnScope,
    currentEntry: State<NavBackStackEntry?>,
    onItemClick: ((PendingMessage) -> Unit)?,
    navController: NavController,
    moreNavItemsState: MoreNavItemsState,
    index: Int,
) {
    val item = items[index]
    // Selected items get the accent tint and a bold label, others use textPrimary and normal
    // weight, and the same tint colours both the icon and the text.
    val isSelected = isSheetOpen(currentEntry.value, item)
    val tintColor = if (isSelected) AppTheme.colors.accent else AppTheme.colors.textPrimary
    // align(Alignment.CenterHorizontally) is a ColumnScope member, so the caller's scope is
    // entered with with(scope) to build the modifier. Padding comes before clickable, so the 5dp
    // margin lies outside the touch area.
    Box(
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) }
            .padding(5.dp)
            .clickable(onClick = NavItemClick(onItemClick, navController, items, index, moreNavItemsState))
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // coil loads item.icon asynchronously; contentDescription uses the raw title, while
            // the visible label goes through localizedString.
            AsyncImage(
                model = item.icon,
                contentDescription = item.title,
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 2.dp)
                    .size(28.dp),
                colorFilter = ColorFilter.tint(tintColor)
            )
            Text(
                text = localizedString(item.title),
                style = AppTheme.typography.h5.copy(
                    color = tintColor,
                    fontSize = nonScaledSp(10),
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            )
        }
    }
}
