/*
 * Composable that draws a back button whose click goes through SearchRouteHandler. Depending on
 * the current route, that handler calls the results callback, calls the suggestions callback, or
 * pops the retry controller.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import app.ui.structure.backButton

class SearchBarContent(
    private val session: NavController,
    private val onSearchResults: () -> Unit,
    private val onSuggestions: () -> Unit,
    private val retrySession: NavController,
) {
    @Composable
    operator fun invoke() {
        // remember keeps this flag across recompositions, so the one-time pop guard survives
        // redraws; a new handler is built on each composition but shares this same state.
        var pendingState = remember { mutableStateOf(false) }
        backButton(
            onClick = SearchRouteHandler(
                session = session,
                onSearchResults = onSearchResults,
                onSuggestions = onSuggestions,
                pendingState = pendingState,
                retrySession = retrySession
            ),
            false
        )
    }
}
