package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.library.LibraryScreen
import ro.orange.games.R
import message.PendingMessage
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class MyLibraryPageScreen(
    private val navController: w6.w_2,
    private val navConfig: ConfigNavHostState,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
        // Uses the myLibraryPage config and falls back to my_library_page. The entry's "data" may
        // be null and is passed unchanged.
        val structureId = navConfig.screens.myLibraryPage.arguments?.fetchStructureId()
            ?: stringResource(R.string.my_library_page)
        LibraryScreen(navController, structureId, backStackEntry.D?.getString("data"), onNavigate)
    }
}
