/*
 * Renders the library page for a named structure. Logged-out users see a login prompt; otherwise
 * LibraryViewModel loads the structure, a loader shows while it loads, and the converted UI
 * structure is drawn as a dynamic overlay. The view model's error callback navigates to an error
 * screen carrying a RetryLoadAction for the same structure. The selected tab sits in saveable
 * state shared with LibraryActionHandler, so a tab action recomposes this screen and injects the
 * new tab.
 */
package app.library

import app.library.EmptyLibraryScreen as ApiAuthenticationPromptScreen
import app.ui.common.properties
import app.ui.common.children
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.subscription.renderingContext
import app.ui.composables.LanguageDropdown as Loader
import app.ui.composables.navigateToError
import library.LibraryIntent as LibraryEvent
import library.LibraryState
import app.ui.theme.toUIStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as UiAction
import app.pages.UiDefaults
import app.ui.structure.LogoHeader
import app.ui.structure.renderDynamicOverlay

@Composable
fun LibraryScreen(
    navController: NavHostController,
    structure: String,
    selectedTab: String? = null,
    onAction: ((UiAction) -> Unit)? = null,
) {
    // The factory is used only when no LibraryViewModel exists yet for this owner; later calls
    // reuse it. The view model outlives a recreated activity, so it is handed this composition's
    // onError, whose navController is the current one.
    val onError: (LibraryViewModel) -> Unit = { viewModel ->
        navController.navigateToError(RetryLoadAction(viewModel, structure))
    }
    val libraryViewModel = viewModel<LibraryViewModel>(
        factory = LibraryViewModelFactory(
            structure,
            onError = onError
        )
    ).also { it.onNetworkError = onError }
    // LibraryState() is the value used until the state flow emits.
    val state by libraryViewModel.state.collectAsState(LibraryState())
    val userIsLoggedIn = UiDefaults.getFalseProvider().current
    when {
        // Returning here also skips the load effect below, so nothing is fetched while the user is
        // logged out.
        !userIsLoggedIn -> {
            LogoHeader()
            ApiAuthenticationPromptScreen(onAction)
            return
        }
    }
    // With a constant key, the load runs once while this composable stays composed; recompositions
    // do not restart it.
    LaunchedEffect(true) {
        libraryViewModel.dispatch(LibraryEvent.LoadStructure(structure))
    }
    val loader: Boolean = state.isLoading
    if (loader) {
        Loader()
        return
    }
    val selectedTabName = rememberSaveable { mutableStateOf(selectedTab) }
    // If loading has finished but the structure is still null, nothing is rendered.
    val uiStructure: UIStructure? = state.structure?.toUIStructure()
    if (uiStructure != null) {
        val tabName = selectedTabName.value
        if (tabName != null) {
            // Preselect the tab on the first child structure.
            uiStructure.children.firstOrNull()?.properties?.addProperty("selectedTab", tabName)
        }
        CompositionLocalProvider(UiDefaults.LocalStructureName provides structure) {
            // This cast throws if the composition's context is not an Activity.
            val activity = LocalContext.current as Activity
            val coordinator = activity.renderingContext()
            // Keyed on the tab state and outer handler, so the same handler is reused across
            // recompositions until either of them changes.
            val actionHandler = remember(selectedTabName, onAction) {
                LibraryActionHandler(selectedTabName, onAction)
            }
            renderDynamicOverlay(
                structure = uiStructure,
                renderer = coordinator,
                onAction = actionHandler,
                navController = navController,
            )
        }
    }
}
