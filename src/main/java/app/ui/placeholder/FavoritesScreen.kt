/*
 * Shows the favourites screen. It gets a FavoritesViewModel whose network-error callback opens the
 * error screen with a retry action, collects its state, and keeps the tab selection in saveable
 * state. When the provider flag is false, it shows only the logo header and the empty content, and
 * nothing is loaded. Otherwise it dispatches Init, shows a loader while the state is loading, and
 * then renders the converted structure through a dynamic overlay. A TabActionHandler takes tab
 * selections and writes them back into the tab state.
 */
package app.ui.placeholder

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.favourite.FavouriteIntent
import app.favourite.FavouriteState
import app.pages.UiDefaults
import app.subscription.renderingContext as createRenderer
import app.ui.composables.LanguageDropdown as LanguageLoader
import app.ui.composables.navigateToError
import messages.PendingMessage
import app.ui.structure.renderDynamicOverlay
import app.ui.structure.renderLogoHeader
import app.ui.theme.toUIStructure

@Composable
fun FavouriteScreen(
    navController: NavController,
    structure: String,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // VIEWMODEL INIT
    val onError: (FavoritesViewModel) -> Unit = { favouriteViewModel ->
        // If FavoritesViewModel emits a NetworkError effect, navigate to the error screen with a retry action.
        val event = FavouriteEventAction(favouriteViewModel, structure)
        navController.navigateToError(event)
    }
    // The factory only runs when no instance exists yet, so a view model that was kept would still
    // hold the lambda from the composition that created it. Reassigning the callback on every
    // composition makes it use the current navController.
    val viewModel = viewModel<FavoritesViewModel>(
        factory = FavoritesViewModelFactory(structure, onError)
    ).also { it.onNetworkError = onError }
    // STATE (collected from the view model)
    val state = viewModel.state
        .collectAsState(initial = FavouriteState())
    // TAB STATE (survives rotation)
    val selectedTab = rememberSaveable { mutableStateOf("onlineTab") }
    // Index 0 pairs with "onlineTab", following the mapping in TabActionHandler.
    val selectedIndex = rememberSaveable { mutableStateOf(0) }
    // ARG MAP
    val argMap = linkedMapOf<String, Any>(
        "tabName" to selectedTab.value,
        "selectedTab" to selectedIndex.value
    )

    // FLAG OFF: HEADER AND EMPTY CONTENT
    val isEmpty = UiDefaults.getFalseProvider().current
    // The return here comes before the LaunchedEffect, so Init is never dispatched on this path.
    if (!isEmpty) {
        renderLogoHeader()
        FavoritesEmptyContent(onAction)
        return
    }

    // INITIALIZE FAVOURITE PAGE
    LaunchedEffect(true) {
        // The constant key makes Init dispatch once when this branch enters composition, not on
        // each recomposition.
        viewModel.dispatch(FavouriteIntent.Init(structure))
    }

    // LOADING STATE
    if (state.value.isLoading) {
        LanguageLoader()
        return
    }

    // MAIN STRUCTURE
    val rawStructure = state.value.structure

    // RENDER STRUCTURE
    val ui = rawStructure?.toUIStructure()
    // A null structure, or one that fails to convert, renders nothing at all.
    if (ui != null) {
        // The renderer inside needs LocalContext to be an Activity, because the cast throws
        // otherwise.
        CompositionLocalProvider(UiDefaults.hiddenProvider provides structure) {
            (LocalContext.current as Activity).createRenderer().let { renderer ->
                val selectionCallback = remember(selectedIndex, selectedTab, onAction) {
                    // Rebuilt only when a key changes, and the saveable states keep the same
                    // identity, so in practice this happens when onAction changes.
                    TabActionHandler(selectedIndex, selectedTab, onAction)
                }
                // argMap is rebuilt on every composition, so a tab written by the handler reaches
                // the overlay on the next recomposition.
                renderDynamicOverlay(
                    structure = ui,
                    renderer = renderer,
                    state = argMap,
                    onAction = selectionCallback,
                    navController = navController,
                )
            }
        }
    }
}
