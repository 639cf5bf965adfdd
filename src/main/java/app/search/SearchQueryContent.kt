/*
 * Composable content for the search results destination. It reads the query from the back stack
 * entry's arguments and passes it to searchResultsScreen, together with the stored title, flag,
 * controller and action callback.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import messages.PendingMessage
import searchresults.searchResultsScreen

class SearchQueryContent(
    private val queryTitle: String,
    private val showKeyboard: Boolean,
    private val session: NavController,
    private val onNavigate: (PendingMessage) -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The argument key includes literal single quotes. When the arguments or the key are
        // missing, an empty query is used.
        val query = entry.arguments?.getString("'query'") ?: ""

        // The showKeyboard value is passed to the screen as its showFilters input.
        searchResultsScreen(
            structureUrl = queryTitle,
            submittedQuery = query,
            showFilters = showKeyboard,
            navController = session,
            onAction = onNavigate,
        )
    }
}
