package app.ui.composables

import androidx.navigation.NavController

/** Lets [listener] hear every destination [navController] reaches, the current one at once. */
fun attachNavigationListener(navController: NavController, listener: NavController.OnDestinationChangedListener) {
    navController.addOnDestinationChangedListener(listener)
}
