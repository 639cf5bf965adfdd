package app.profile2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.profile.ProfileAction

/**
 * Runs [reload] each time navigation comes back to the destination that was current when the
 * listener was added (the profile or my-account page).
 */
open class ReloadOnReturnListener(private val reload: () -> Unit) : NavController.OnDestinationChangedListener {
    private var pageRoute: String? = null

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val route = destination.route
        if (pageRoute == null) {
            // Added while the page is shown, so the first destination heard is the page.
            pageRoute = route
        } else if (route == pageRoute) {
            reload()
        }
    }
}

/** Loads the profile structure [structureName] again each time navigation comes back to the profile. */
class ProfileNavigationListener(viewModel: ProfileViewModel, structureName: String) :
    ReloadOnReturnListener({ viewModel.dispatch(ProfileAction.LoadStructure(structureName)) })
