/*
 * Compose destination for "recentSearch". It ignores the back stack entry and shows the
 * recent-search screen, passing on the callback that receives the chosen search.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.search.ui.SearchScreenContent.SearchScreen as RecentSearchScreen
import messages.PendingMessage

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
class RecentSearchRoute(
    private val onSearchSelected: (PendingMessage) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        RecentSearchScreen(onSearchSelected)
    }
}
