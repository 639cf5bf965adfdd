/*
 * Shows the about-package Content composable. It passes only the controller and the entry's
 * "structure" argument, which becomes an empty string when absent.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.about.ui.Content
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class LoadingScreen(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("structure") ?: ""
        Content(navController, structure = id)
    }
}
