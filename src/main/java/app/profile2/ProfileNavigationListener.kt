package app.profile2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.profile.ProfileAction

/**
 * Loads the profile structure [structureName] each time navigation comes back to the profile
 * destination (the one current when the listener was added).
 */
class ProfileNavigationListener(
    private val viewModel: ProfileViewModel,
    private val structureName: String,
) : NavController.OnDestinationChangedListener {
    private var profileRoute: String? = null

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val route = destination.route
        if (profileRoute == null) {
            // Added while the profile page is shown, so the first destination heard is the page.
            profileRoute = route
        } else if (route == profileRoute) {
            viewModel.dispatch(ProfileAction.LoadStructure(structureName))
        }
    }
}
