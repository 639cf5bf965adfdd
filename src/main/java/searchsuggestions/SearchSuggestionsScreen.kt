/*
 * Gets or creates the view model, collects its state, and dispatches LoadSuggestions on entry and
 * whenever the query changes. With no suggestions, it sends a no-results event and shows the
 * empty-result screen. While loading, it shows LanguageDropdown. Otherwise it renders the state's
 * structure as a dynamic overlay. Network errors open the error screen, whose retry reloads the
 * suggestions.
 */
package searchsuggestions

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import android.app.Activity
import app.analytics.AppUtils
import app.search.suggestions.SearchIntent
import app.search.suggestions.SearchSuggestionsState
import app.subscription.renderingContext as createRenderer
import app.ui.composables.LanguageDropdown
import app.ui.composables.navigateToError
import app.ui.structure.renderDynamicOverlay
import app.ui.theme.toUIStructure
import messages.PendingMessage
import app.pages.UiDefaults.hiddenProvider as LocalHiddenProvider

@Composable
fun SearchSuggestions(
    structure: String,
    query: String,
    navController: NavController,
    triggerPlay: (PendingMessage) -> Unit
) {
    // The error lambda reads the latest query, so a retry after the user kept typing reloads the
    // current text, not the first one captured.
    val currentQuery by rememberUpdatedState(query)
    val onError: (SearchSuggestionsViewModel) -> Unit = { vm ->
        navigateToError(navController, SearchQueryAction(vm, structure, currentQuery))
    }
    // The factory runs only when the view model is first created, so the callback is reassigned on
    // every composition to keep it bound to this navController.
    val viewModel: SearchSuggestionsViewModel = viewModel<SearchSuggestionsViewModel>(
        factory = SearchSuggestionsViewModelFactory(
            structure = structure,
            query = query,
            onNetworkError = onError
        )
    ).also { it.onNetworkError = onError }
    val state by viewModel.state.collectAsState(SearchSuggestionsState())
    LaunchedEffect(query) { viewModel.dispatch(SearchIntent.LoadSuggestions(structure, query)) }

    if(state.noSuggestions) {
        // Keyed on query, so the no-results event is sent once per query while the empty state
        // shows, not on every recomposition.
        LaunchedEffect(query) {
            AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().noSearchResults(query))
        }
        NoMatchesContent(query)
        return
    }

    if(state.isLoading) {
        LanguageDropdown()
        return
    }

    val uiStructure = state.structure?.toUIStructure()

    if(uiStructure != null) {

        // This shadows the parameter: the overlay gets the query held in state.
        val query = state.query
        val params = mapOf("query" to query)
        CompositionLocalProvider(
            LocalHiddenProvider provides structure,
        ) {
            // The composition's context must be an Activity, or this cast throws.
            val rendererManager = createRenderer(LocalContext.current as Activity)
            uiStructure.renderDynamicOverlay(
                rendererManager,
                queryParams = params,
                onPlay = triggerPlay,
                navController = navController
            )
        }

    }
}
