package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home2.HomeScreen
import message.PendingMessage
import ro.orange.games.R
import unnamed.fetchStructureId

/** Экран главной страницы. */
class HomeTabScreen(
    private val navController: w6.w_2,
	private val homeScreen: unnamed.HomeScreen,
    private val scaffoldState: l0.z3_2,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(entry: w6.h_2) {
        // Arguments from homeScreen take priority. If they or their structure id are null, the
        // home_bottom_nav_tab string is used.
        val structureId = homeScreen.arguments?.fetchStructureId() ?: stringResource(R.string.home_bottom_nav_tab)
        HomeScreen(navController, structureId, scaffoldState, onNavigate)
    }
}
