/*
 * Shows SearchScreen for any back-stack entry. It wires in the stored bottom-sheet state, main
 * view model and navigation controller, and uses the callback for result clicks.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.search.SearchScreen
import com.evtetra.app.MainViewModel
import messages.PendingMessage
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class PlayerHostScreen(
    private val navController: NavHostController,
    private val scaffoldState: ModalBottomSheetState,
    private val onNavigate: (PendingMessage) -> Unit,
	private val host: MainViewModel,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The entry's arguments are not read, so no route parameter reaches the search screen.
        SearchScreen(
            navController = navController,
            modalBottomSheetState = scaffoldState,
            onResultClick = onNavigate,
			mainViewModel = host
        )
    }
}
