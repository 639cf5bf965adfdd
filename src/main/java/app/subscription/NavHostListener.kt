package app.subscription

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import unnamed.ConfigNavHostState

/**
 * Records the route of each destination the nav controller reaches in [routeState] (empty for a
 * destination without one), so the main screen knows where the user is; [navHostState] is the
 * configured nav host the routes belong to.
 */
class NavHostListener(
    private val routeState: MutableState<String>,
    private val navHostState: MutableState<ConfigNavHostState?>,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        routeState.value = destination.route ?: ""
    }
}
