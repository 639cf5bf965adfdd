package app.navigation

import androidx.compose.runtime.Composable
import app.settings4.renderSettingsScreen
import com.evtetra.app.MainApplication

class GamesScreen(
	private val navController: w6.w_2,
    private val application: MainApplication,
) {
    @Composable
    operator fun invoke(entry: w6.h_2) {
        // A missing "structure" argument is passed to renderSettingsScreen as an empty string.
        val id = entry.D?.getString("structure") ?: ""
        renderSettingsScreen(navController, structure = id, application = application)
    }
}
