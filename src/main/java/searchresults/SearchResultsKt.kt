/*
 * Builds the search results screen in Compose. searchResultsScreen gets the view model, collects
 * its state and passes it to searchResultContent. That function loads results whenever the
 * submitted query changes, keeps the rating filters, and shows a loading view, a scaffold with a
 * filter button, or the plain results. renderResults turns the state's structure into a UI
 * structure and exposes the query and ratings through composition locals. It also routes tab
 * selections back into the remembered query text, which is then passed in again as the selected
 * tab.
 */
package searchresults

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.composables.LanguageDropdown
import app.ui.composables.navigateToError
import app.ui.structure.ExtendedFab
import app.ui.structure.renderStructure
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.emptySetProvider as LocalEmptySet
import app.pages.UiDefaults.hiddenProvider as LocalHidden
import app.ui.theme.toUIStructure
import ro.orange.games.R
import messages.PendingMessage
import search3.SearchAction.FilterSearchResults
import search3.SearchAction.LoadSearchResults
import search3.SearchResultsState
import searchsuggestions.NoMatchesContent
import ui.render.ThrottledAction
import androidx.navigation.NavController

@Composable
fun renderResults(
    submittedQuery: String,
    minRating: Int?,
    maxRating: Int?,
    state: SearchResultsState,
    structureUrl: String,
    onAction: ((PendingMessage) -> Unit)?,
    sTab: String,
    onSelectedTab: (String) -> Unit
) {
    // Nothing is rendered while state.structure is null; a query that matches nothing leaves no tab.
    val structure = state.structure
    // A structure with no substructures means nothing matched, so the submitted query goes to the
    // no-matches content instead.
    if (structure != null && structure.substructures.isEmpty()) {
        NoMatchesContent(submittedQuery)
    } else if (structure != null) {
        // Only the query travels in renderStructure's filters; the rating bounds reach the
        // renderer through LocalEmptySet.
        val filters = mapOf("query" to submittedQuery)
        CompositionLocalProvider(
            LocalHidden provides structureUrl,
            LocalEmptySet provides mapOf("q" to submittedQuery, "minRating" to minRating, "maxRating" to maxRating),
        ) {
            // toUIStructure is not remembered, so it runs on every recomposition and the
            // selectedTab property below is applied again each time.
            val uiStructure = structure.toUIStructure()
            if (sTab.isNotEmpty()) {
                // Nothing is set when there is no first substructure or it has no data.
                uiStructure.substructures.firstOrNull()?.data?.addProperty("selectedTab", sTab)
            }
            // Keyed on both callbacks, so renderStructure keeps the same router until either
            // callback changes.
            val router = remember(onSelectedTab, onAction) {
                ActionRouter(onSelectedTab, onAction)
            }
            renderStructure(uiStructure, filters = filters, onAction = router)
        }
    }
}

@Composable
fun searchResultContent(submittedQuery: String, showFilters: Boolean, viewModel: SearchResultsViewModel, state: SearchResultsState, structureUrl: String, onAction: ((PendingMessage) -> Unit)?) {
    // Default bounds are 0 and 60. Because both filter states use remember rather than
    // rememberSaveable, they return to these defaults when the activity is recreated.
    val defaultFilters = mapOf("minRating" to 0, "maxRating" to 60)
    var filters by remember { mutableStateOf(defaultFilters) }
    var filtersChanged by remember { mutableStateOf(false) }

    // Reset the filters when the state's query differs from the submitted one.
    if (state.submittedQuery != submittedQuery) {
        filters = defaultFilters
        filtersChanged = false
    }

    // Keyed on submittedQuery, so the load is dispatched once per distinct query, not on every
    // recomposition.
    LaunchedEffect(submittedQuery) {
        viewModel.dispatch(LoadSearchResults(submittedQuery))
    }

    // Holds the selected tab name. rememberSaveable lets it survive activity recreation, and both
    // result branches below write to it.
    val queryText = rememberSaveable(init = EmptyQueryState)

    // Compares each bound with its default. For example, {minRating 10, maxRating 60} sets
    // filtersChanged to true, while {minRating 0, maxRating 60} sets it to false. A missing key
    // reads as null, which also counts as changed.
    val onFiltersChange = { overrides: Map<String, Int> ->
        viewModel.dispatch(FilterSearchResults(submittedQuery, overrides))
        filters = overrides
        filtersChanged =
            overrides["minRating"] != defaultFilters["minRating"] || overrides["maxRating"] != defaultFilters["maxRating"]
    }

    // While a load is in progress, LanguageDropdown is shown in place of the results.
    if (state.isLoading) {
        LanguageDropdown()
    } else if (showFilters) {
        // Clicks on the button pass through ThrottledAction into ApplyFiltersAction. The button's
        // indicator shows whenever the filters differ from the defaults.
        Scaffold(
            floatingActionButton = {
                val colors = LocalColorPalette.current
                ExtendedFab(
                    stringResource(R.string.filterTitle),
                    modifier = Modifier.padding(top = 14.dp),
                    painter = painterResource(R.drawable.ic_filter),
                    onClick = ThrottledAction(ApplyFiltersAction(onAction, state, onFiltersChange)),
                    contentColor = colors.fabContent,
                    containerColor = colors.fabBackground,
                    iconTint = colors.fabContent,
                    showIndicator = filtersChanged,
                )
            },
            content = {
                renderResults(submittedQuery, filters["minRating"], filters["maxRating"], state, structureUrl, onAction, queryText.value, remember(queryText) { QueryStateUpdater(queryText) })
            }
        )
    } else {
        // Does the same as QueryStateUpdater in the filters branch, remembered per queryText.
        val onSelectedTab = remember(queryText) { { tab: String -> queryText.value = tab } }
        renderResults(submittedQuery, filters["minRating"], filters["maxRating"], state, structureUrl, onAction, queryText.value, onSelectedTab)
    }
}

@Composable
fun searchResultsScreen(
    structureUrl: String,
    submittedQuery: String,
    showFilters: Boolean,
    navController: NavController,
    onAction: ((PendingMessage) -> Unit)?
) {
    // viewModel() reuses an existing instance for this owner, so the factory applies only on
    // first creation; the retry reads the latest submitted query. The view model outlives a
    // recreated activity, so it is handed this composition's onError, whose navController is the
    // current one.
    val latestQuery by rememberUpdatedState(submittedQuery)
    val onError: (SearchResultsViewModel) -> Unit = { viewModel -> navController.navigateToError(SubmitSearchAction(viewModel, latestQuery)) }
    val viewModel: SearchResultsViewModel = viewModel<SearchResultsViewModel>(factory = SearchResultsViewModelFactory(structureUrl, onError)).also { it.onNetworkError = onError }

    // Collecting the state as Compose state makes each new store state recompose the content
    // below.
    val state by viewModel.state.collectAsState()
    searchResultContent(submittedQuery, showFilters, viewModel, state, structureUrl, onAction)
}
