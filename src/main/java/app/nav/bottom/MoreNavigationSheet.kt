/*
 * Shows the More sheet: a full-screen column that pins a rounded surface to the bottom, holding a
 * title and a three-column grid of the hidden navigation items. The items come from
 * moreNavItemsState.hiddenNavItems converted with toPopupItem, and selection is read from the back
 * stack entry state. A back press, a tap on the area around the content and a tap on any grid item
 * all call onDismiss with SetActiveAction(true); grid taps also navigate.
 */
package app.nav.bottom

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import ro.orange.games.R
import app.navigation2.MoreNavItemsState
import messages.PendingMessage
import app.ui.action.SetActiveAction
import app.ui.theme.AppTheme
import app.subscription.toPopupItem

@Composable
fun MoreNavigationSheet(
    navController: NavController,
    modalSheetState: ModalBottomSheetState,
    moreNavItemsState: MoreNavItemsState,
    onDismiss: ((PendingMessage) -> Unit)? = null
) {
    // Observed as state, so the grid recomposes and re-highlights the selected item after each
    // navigation.
    val currentEntry = navController.currentBackStackEntryAsState()
    val moreNavItems = moreNavItemsState.hiddenNavItems.map { item -> item.toPopupItem() }

    // Back press and taps outside the sheet both invoke onDismiss
    BackHandler(enabled = modalSheetState.isVisible) {
        // When onDismiss is null, the back press is still consumed while the sheet is visible, but
        // nothing else happens.
        onDismiss?.invoke(SetActiveAction(true))
    }

    // fillMaxSize plus Arrangement.Bottom stretches the clickable area over the whole screen and
    // pushes the surface to its bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onDismiss?.invoke(SetActiveAction(true)) },
        verticalArrangement = Arrangement.Bottom
    ) {
        // Only the top corners are rounded, and the background colour is forced fully opaque with
        // alpha 1f, whatever alpha the theme colour has.
        Surface(
            shape = RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            color = AppTheme.colors.sheetBackground.copy(alpha = 1f),
            elevation = 20.dp
        ) {
            // The 70dp bottom padding leaves empty space below the grid inside the surface.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 12.dp, bottom = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.moreNavigationSheetTitle),
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body2.copy(
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(26.dp))
                // Fixed(3) lays the items out three per row, so seven hidden items give rows of 3,
                // 3 and 1.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // this@Column is the inner column's scope, which NavItemContent needs to
                    // centre each cell horizontally; onDismiss also serves as the item click
                    // callback.
                    MoreNavGridContent(
                        items = moreNavItems,
                        scope = this@Column,
                        currentEntry = currentEntry,
                        onItemClick = onDismiss,
                        navController = navController,
                        moreNavItemsState = moreNavItemsState
                    )
                }
            }
        }
    }
}
