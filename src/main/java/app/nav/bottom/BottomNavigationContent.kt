/*
 * Draws the bottom navigation bar from a list of items. Some items are shown directly and, when
 * there are more, a final row opens the rest in a modal bottom sheet. Whether each visible item is
 * selected comes from isSheetOpen on the current back stack entry, and no item is selected while
 * moreExpanded is true. Taps on an item go to BottomNavClickAction, and the More row runs
 * NavExpandAction with the shared sheet state and moreExpanded.
 */
package app.nav.bottom

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import structure.Structure
import messages.PendingMessage
import app.details.BottomSheetViewModel
import app.ui.theme.AppTheme
import app.subscription.findConfigurationItem
import app.nav.bottom.isSheetOpen

@Composable
fun BottomNavigationContent(
    items: List<NavigationItem>,
    configuration: Structure,
    currentEntry: State<NavBackStackEntry?>,
    moreExpanded: MutableState<Boolean>,
    moreSelected: MutableState<Boolean>,
    onItemClick: (PendingMessage) -> Unit,
    navController: NavController,
    modalSheetState: ModalBottomSheetState,
    coroutineScope: BottomSheetViewModel
) {
    // Configuration entry of the bottom navigation
    val mainConfig = configuration.findConfigurationItem("configurations_bottomnavigation")

    // Sub-items for the expandable “More” button
    val expandableItems = mainConfig?.substructures

    // Show at most 4 items
    val displayItems = if (items.size > 4) items.subList(0, 3) else items
    // With four or fewer items all of them are shown; with five or more only the first three are,
    // so six items give three tabs plus the More row.
    BottomNavigation() {
        displayItems.forEach {
            // Each item keeps its own selection state. An item counts as selected only while the
            // More sheet is collapsed.
            val itemSelected = isSheetOpen(currentEntry.value, it) && !moreExpanded.value
            // Keyed on itemSelected, so the state handed to the label is rebuilt with the new
            // value whenever selection changes, rather than keeping the value from the first
            // composition.
            val itemSelectedState = remember(itemSelected) { mutableStateOf(itemSelected) }
            val tintColor = if (itemSelected) AppTheme.colors.accent else AppTheme.colors.iconInactive
            BottomNavigationItem(
                modifier = Modifier.align(Alignment.CenterVertically),
                selectedContentColor = AppTheme.colors.accent,
                unselectedContentColor = AppTheme.colors.textPrimary,
                selected = itemSelected,
                onClick = BottomNavClickAction(onItemClick, navController, it, moreExpanded, items),
                icon = { TintedIconContent(tintColor, it) },
                label = { NavLabelContent(it, tintColor, itemSelectedState) },
                alwaysShowLabel = true
            )
        }
        // True only when the list was cut, that is with more than four items. The sheet items are
        // the configuration entry's substructures from index 3 up to items.size. They are null
        // when the bottom navigation entry or its substructures are missing.
        if (displayItems.size < items.size) {
            // The sub-items that appear in the bottom sheet
            val moreItems = expandableItems?.subList(3, items.size)
            BottomNavigationRow(
                items = moreItems,
                selected = moreExpanded.value,
                onItemSelected = {
                    NavExpandAction(moreItems, modalSheetState, onItemClick, coroutineScope, items, moreExpanded)()
                }
            )
        }
    }
}
