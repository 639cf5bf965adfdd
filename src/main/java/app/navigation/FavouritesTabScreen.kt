/*
 * Renders the favourites screen. The structure id comes from the favourite entry of the navigation
 * config, with a string resource as fallback when that entry, its arguments or the id is missing.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.placeholder.FavouriteScreen
import ro.orange.games.R
import messages.PendingMessage
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class FavouritesTabScreen(
    private val navController: NavHostController,
    private val navConfig: ConfigNavHostState,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The back-stack entry is not read here. The id depends only on the config, and
        // stringResource can only be called inside a composable like this one.
        val structureId = navConfig.screens.favorite?.arguments?.fetchStructureId()
            ?: stringResource(R.string.favourites_bottom_nav_tab)
        FavouriteScreen(
            navController = navController,
            structure = structureId,
            onAction = onNavigate
        )
    }
}
