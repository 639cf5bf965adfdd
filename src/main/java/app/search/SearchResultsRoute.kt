/*
 * Compose destination for the suggestions route. It hands the route string, the query argument,
 * the nav controller and the click callback to SearchSuggestions.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import searchsuggestions.SearchSuggestions
import messages.PendingMessage

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
class SearchResultsRoute(
    private val route: String,
    private val navController: NavHostController,
    private val onResultClick: (PendingMessage) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Missing arguments or a missing query give "", so SearchSuggestions never receives null.
        val query = it.arguments?.getString("'query'") ?: ""
        SearchSuggestions(route, query, navController, onResultClick)
    }
}
