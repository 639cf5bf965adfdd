/*
 * Draws a Material bottom navigation bar with one item per substructure that has a "linkedRoute"
 * custom property, marking the item whose route matches the current destination. The navigation
 * controller comes from LocalNavigationProvider, which StructureScreen provides. Clicking an item
 * runs a RouteNavigateAction wrapped by throttledAction.
 */
package app.ui.structure

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import ui.render.ThrottledAction as throttledAction
import app.ui.common.LocalNavigationProvider
import app.pages.getCustomProperties
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.structure.Logger2 as IconLambdas

@Composable
fun BottomNavBar(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
) {
    // Without a controller in the composition the function returns before drawing anything, so no
    // bar appears.
    val navController = LocalNavigationProvider.current ?: return

    BottomNavigation(modifier = modifier) {
        // Reading the back stack entry as state makes the bar recompose and move the selection
        // after each navigation.
        val currentEntry by navController.currentBackStackEntryAsState()
        val currentDestination = currentEntry?.destination

        structure.substructures.forEach { child ->
            val route = child.getCustomProperties()?.get("linkedRoute")?.asString ?: return@forEach
            // hierarchy covers the destination and every graph that encloses it, so an item with
            // route "plans" stays selected while a destination nested inside the "plans" graph is
            // showing.
            val isSelected = currentDestination?.hierarchy?.any { it.route == route } == true

            BottomNavigationItem(
                selected = isSelected,
                onClick =
                    throttledAction(
                        RouteNavigateAction(
                            navController = navController,
                            route = route,
                        ),
                    ),
                icon =
                    IconLambdas.homeIconCache,
            )
        }
    }
}
