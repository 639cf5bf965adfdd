/*
 * Fills a lazy grid with one cell per navigation item and renders each cell through NavItemContent
 * with its index, so the cell can look up its own item and click target; an empty list adds no
 * cells.
 */
package app.nav.bottom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation2.MoreNavItemsState
import messages.PendingMessage

fun LazyGridScope.MoreNavGridContent(
    items: List<NavigationItem>,
    scope: ColumnScope,
    currentEntry: State<NavBackStackEntry?>,
    onItemClick: ((PendingMessage) -> Unit)?,
    navController: NavController,
    moreNavItemsState: MoreNavItemsState,
) {
    val itemSize = items.size
    // The lambda receives the cell index, from 0 to itemSize - 1.
    items(count = itemSize) {
        NavItemContent(
            items = items,
            scope = scope,
            currentEntry = currentEntry,
            onItemClick = onItemClick,
            navController = navController,
            moreNavItemsState = moreNavItemsState,
            index = it
        )
    }
}
