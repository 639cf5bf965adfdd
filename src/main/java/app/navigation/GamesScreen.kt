/*
 * Renders the settings screen for a back-stack entry. It passes the entry's "structure" argument,
 * empty when absent, along with the stored controller and application; no other argument is read.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.settings4.renderSettingsScreen
import com.evtetra.app.MainApplication
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class GamesScreen(
	private val navController: NavHostController,
    private val application: MainApplication,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("structure") ?: ""
        renderSettingsScreen(navController, structure = id, application = application)
    }
}
