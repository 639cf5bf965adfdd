/*
 * Draws the bottom navigation bar from the structure's bottom-navigation configuration and slides
 * it in and out with visible. On each recomposition it works out from the current and previous
 * back stack routes whether the bar shows. The moreExpanded flag, which an effect resets when the
 * modal sheet hides, decides whether the top content appears above the tabs. The tab row is built
 * by BottomNavigationContent, which gets the shared selection and expansion states, the executor
 * and the sheet objects; BottomNavigationRow draws a separate More tab.
 */
package app.nav.bottom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.details.BottomSheetViewModel
import app.util.AppUtils.stringResourceWithOverride as stringResourceOverride
import structure.Structure
import app.musicplayer.MiniPlayer as NavigationBarTopContent
import app.ui.text.scaledSp
import messages.PendingMessage
import app.ui.theme.AppTheme
import app.subscription.toPopupItem
import app.subscription.findConfigurationItem
import ro.orange.games.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomNavigationBar(
    navController: NavController,
    visible: Boolean,
    bottomSheetViewModel: BottomSheetViewModel,
    sheetVisible: Boolean,
    structure: Structure? = null,
    modalBottomSheetState: ModalBottomSheetState,
    executor: (PendingMessage) -> Unit
) {
    // A null structure returns before any state is remembered, so nothing is drawn.
    val componentStructure = structure ?: return
    val currentEntry = navController.currentBackStackEntryAsState()
    val moreSelected = remember { mutableStateOf(false) }
    val moreExpanded = remember { mutableStateOf(false) }
    val showNav = remember { mutableStateOf(false) }
    // Example: on "ProfilePage" the bar is hidden, and on "GenericScreen" reached from
    // "Settings/{structure}" it is hidden as well. On "GenericScreen" reached from a route not in
    // routes it shows. A null route is not in routes, so the bar shows.
    showNav.value = if (currentEntry.value?.destination?.route !in routes) {
        val entryRoute = currentEntry.value?.destination?.route
        // Static content and generic screens keep the bar hidden when opened from a route without it
        val hiddenByPreviousRoute =
            (entryRoute == "static-content/{structure}" || entryRoute == "GenericScreen") &&
                navController.previousBackStackEntry?.destination?.route in routes
        !hiddenByPreviousRoute
    } else {
        false
    }

    // A missing configuration item or null substructures returns early, so no bar is drawn.
    val items =
        componentStructure.findConfigurationItem("configurations_bottomnavigation")?.substructures
            ?.map { it.toPopupItem() } ?: return

    // Keyed on the sheet's current value, so it runs again each time the sheet settles. Clearing
    // moreExpanded after the sheet hides lets the top content show again.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue === ModalBottomSheetValue.Hidden && isSheetOpen(
                moreExpanded
            )
        ) {
            moreExpanded.value = false
        }
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = ItemIndexSelector),
        exit = slideOutVertically(targetOffsetY = ItemCountSelector)
    ) {
        Column {
            // The top content needs three conditions: the sheet is visible, the More sheet is not
            // expanded, and the bar itself is shown.
            if (sheetVisible && !isSheetOpen(moreExpanded) && showNav.value) {
                NavigationBarTopContent(executor)
            }
            if (showNav.value) {
                BottomNavigation(
                    modifier = Modifier.height(60.dp),
                    backgroundColor = AppTheme.colors.navigationBarBackground,
                    contentColor = AppTheme.colors.navigationBarBackground,
                    elevation = 1.dp
                ) {
                    BottomNavigationContent(
                        items,
                        componentStructure,
                        currentEntry,
                        moreExpanded,
                        moreSelected,
                        executor,
                        navController,
                        modalBottomSheetState,
                        bottomSheetViewModel
                    )
                }
            }
        }
    }
}

// Routes on which the bottom navigation stays hidden
val routes = listOf(
    "ProfilePage",
    "ErrorScreen",
    "Splash",
    "PersonInfo",
    "MyLibraryPage/{data}",
    "Help/{structure}",
    "Settings/{structure}",
    "MyAccountScreen/{structure}"
)

/**
 * Reads the flag as it is; an overload with the same name compares a back stack entry to an item.
 */
fun isSheetOpen(state: MutableState<Boolean>): Boolean = state.value

/**
 * Whether [item] is the destination of [entry], so its tab shows as selected.
 */
fun isSheetOpen(entry: NavBackStackEntry?, item: NavigationItem): Boolean =
    entry?.destination?.route == item.route

/**
 * Draws a More tab with a fixed icon and label. It is drawn only when items is non-null.
 */
@Composable
fun RowScope.BottomNavigationRow(
    items: List<Structure>?,
    selected: Boolean,
    onItemSelected: () -> Unit
) {
    // This colour tints the icon and the label text; it is not used as a background.
    val backgroundColor = if (selected) {
        AppTheme.colors.navigationItemSelected
    } else {
        AppTheme.colors.navigationIconUnselected
    }
    if (items != null) {
        val activeContentColor = AppTheme.colors.navigationItemSelected
        val inactiveContentColor = AppTheme.colors.navigationItemUnselected
        BottomNavigationItem(
            selected = selected,
            onClick = { onItemSelected() },
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_nav_more),
                    contentDescription = "More",
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 2.dp)
                        .size(25.dp),
                    tint = backgroundColor
                )
            },
            modifier = Modifier.align(Alignment.CenterVertically),
            label = {
                Text(
                    text = stringResourceOverride(R.string.moreNavigationItemTitle),
                    style = AppTheme.typography.h5.copy(
                        color = backgroundColor,
                        fontSize = scaledSp(7),
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                )
            },
            alwaysShowLabel = true,
            selectedContentColor = activeContentColor,
            unselectedContentColor = inactiveContentColor
        )
    }
}
