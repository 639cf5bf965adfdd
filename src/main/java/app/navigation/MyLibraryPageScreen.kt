/*
 * Renders LibraryScreen for the library page. The structure id comes from the myLibraryPage config
 * arguments or, failing that, the my_library_page string, and the entry's "data" argument is
 * forwarded as is.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.library.LibraryScreen
import ro.orange.games.R
import messages.PendingMessage
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class MyLibraryPageScreen(
    private val navController: NavHostController,
    private val navConfig: ConfigNavHostState,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // This lookup reads myLibraryPage, while MyLibraryBottomNavScreen reads myLibraryTab with
        // a different fallback string, so each page can resolve a different id.
        val structureId = navConfig.screens.myLibraryPage?.arguments?.fetchStructureId()
            ?: stringResource(R.string.my_library_page)
        LibraryScreen(navController, structureId, backStackEntry.arguments?.getString("data"), onNavigate)
    }
}
