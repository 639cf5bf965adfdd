package app.myaccount

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.account2.SubscriptionAction

/**
 * Fetches the account structure [structureName] again each time navigation comes back to the
 * my-account destination (the one current when the listener was added).
 */
class MyAccountNavigationListener(
    private val viewModel: MyAccountViewModel,
    private val structureName: String,
) : NavController.OnDestinationChangedListener {
    private var accountRoute: String? = null

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val route = destination.route
        if (accountRoute == null) {
            // Added while the account page is shown, so the first destination heard is the page.
            accountRoute = route
        } else if (route == accountRoute) {
            viewModel.dispatch(SubscriptionAction.FetchMyAccountData(structureName))
        }
    }
}
