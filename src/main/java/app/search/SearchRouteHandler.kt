/*
 * Back-click handler that dispatches on the main controller's current route. Routes with the
 * results prefix call onSearchResults, routes with the suggestions prefix call onSuggestions, and
 * any other route pops the separate retry controller.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class SearchRouteHandler(
    private val session: NavController,
    private val onSearchResults: () -> Unit,
    private val onSuggestions: () -> Unit,
    private val pendingState: MutableState<Boolean>,
    private val retrySession: NavController,
) : () -> Unit {
    override fun invoke() {
        // A missing back stack entry, destination or route gives the empty string, which matches
        // neither prefix and goes to the else branch.
        val current = session.currentBackStackEntry?.destination?.route ?: ""

        when {
            current.startsWith("searchResults?query=") -> onSearchResults()
            current.startsWith("searchSuggestions?query=") -> onSuggestions()
            else -> {
                // Pops the back stack only once; later presses are ignored
                if (!pendingState.value) {
                    retrySession.popBackStack()
                    // This flag is never reset here, so another pop can happen only if the caller
                    // supplies a fresh state.
                    pendingState.value = true
                }
            }
        }
    }
}
