/*
 * Shows the home composable from home2. Its structure id comes from the arguments of the
 * unnamed.HomeScreen config, falling back to a string resource, and the bottom-sheet state and
 * navigation callback are passed through.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import home2.HomeScreen
import messages.PendingMessage
import ro.orange.games.R
import unnamed.fetchStructureId
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/** Экран главной страницы. */
class HomeTabScreen(
    private val navController: NavHostController,
	private val homeScreen: unnamed.HomeScreen,
    private val scaffoldState: ModalBottomSheetState,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val structureId = homeScreen.arguments?.fetchStructureId() ?: stringResource(R.string.home_bottom_nav_tab)
        // HomeScreen here resolves to the imported home2 composable. The constructor field's type
        // is written fully qualified, so the two names do not clash.
        HomeScreen(navController, structureId, scaffoldState, onNavigate)
    }
}
