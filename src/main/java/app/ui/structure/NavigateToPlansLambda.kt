package app.ui.structure

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop up to the graph's start destination, saving and restoring state.
 */
class NavigateToPlansLambda(
    val navController: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Popping to the start destination stops repeated navigation from growing the back stack;
        // saveState keeps the popped state.
        builder.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        // This avoids stacking a second copy of a destination already on top.
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
