/*
 * Renders the home page from a structure string. A HomeViewModel loads that structure, and a
 * language dropdown shows while loading. Once a structure arrives, it is converted into a UI tree
 * and drawn as a dynamic overlay. The tab name and selected index live in saveable state and reach
 * the overlay as a map. Overlay actions that change tabs update that state; all other actions go
 * to onAction. While the bottom sheet is visible, back presses send SetActiveAction(true) instead.
 */
package home2

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.analytics.dispatchEvent
import app.analytics.publications
import app.pages.UiDefaults
import app.subscription.renderingContext as PageUtils
import app.ui.action.CloseAction
import app.ui.action.SelectIndexAction
import app.ui.action.SelectTabAction
import app.ui.action.SetActiveAction
import app.ui.composables.LanguageDropdown
import app.ui.composables.navigateToError
import app.ui.theme.SerializationUtils
import app.ui.structure.renderDynamicOverlay
import home.HomeState
import kotlinx.coroutines.launch
import messages.PendingMessage

@Composable
fun HomeScreen(
    navController: NavHostController,
    structure: String,
    modalBottomSheetState: ModalBottomSheetState,
    onAction: ((PendingMessage) -> Unit)? = null,
) {
    // The factory runs only when no HomeViewModel exists yet for this owner; on a network error it
    // opens the error screen with an action that reloads the same structure. The view model
    // outlives a recreated activity, so it is handed this composition's onError, whose
    // navController is the current one.
    val onError: (HomeViewModel) -> Unit = { HomeViewModel ->
        navigateToError(
            navController,
            LoadStructureAction(HomeViewModel,
                structure)
        )
    }
    // The also block runs on every recomposition, not only on creation, so an existing view model
    // always holds the latest callback.
    val viewModel: HomeViewModel =
        viewModel<HomeViewModel>(factory = HomeViewModelFactory(structure, onError))
            .also { it.onNetworkError = onError }
    val state by viewModel.state.collectAsState(initial = HomeState())
    val scope = rememberCoroutineScope()

    // Saveable, so the chosen tab and index survive configuration changes; both stay null until an
    // overlay action sets them.
    val homeTab = rememberSaveable { mutableStateOf<String?>(null) }
    val selectedTab = rememberSaveable { mutableStateOf<Int?>(null) }

    // Rebuilt on each recomposition from the current values, so a tab change reaches the overlay
    // on the next pass.
    val tabsData = mutableMapOf("tabName" to homeTab.value, "selectedTab" to selectedTab.value)

    // Returning here also skips the BackHandler, so back presses are not intercepted while
    // loading.
    if (state.isLoading) {
        LanguageDropdown()
        return
    }

    // Enabled only while the sheet is visible; otherwise back falls through to the default
    // handling.
    BackHandler(modalBottomSheetState.isVisible) {
        scope.launch {
            onAction?.invoke(SetActiveAction(true))
        }
    }

    // If the loaded state has no structure, nothing is rendered below.
    val uiStructure = state.structure?.let { SerializationUtils.toUIStructure(it) }

    if (uiStructure != null) {
        CompositionLocalProvider(
            UiDefaults.hiddenProvider provides structure
        ) {
            // The cast throws if the composition is hosted by a context that is not an Activity.
            val context = LocalContext.current as Activity

            val pageDimensions = context.PageUtils()

            // Keyed so the lambda is rebuilt when onAction changes; the two state holders keep
            // their identity across recompositions.
            val actionCallback: (PendingMessage) -> Unit = remember(homeTab, selectedTab, onAction) {
                {
                    when (it) {
                        is CloseAction -> {
                            // Empty string rather than null, so a closed tab is distinct from one
                            // never chosen.
                            homeTab.value = ""
                        }

                        is SelectTabAction -> {
                            homeTab.value = it.tabName
                        }

                        is SelectIndexAction -> {
                            selectedTab.value = it.index
                            // Besides storing the index, an analytics event is sent with the
                            // action's label.
                            dispatchEvent(publications.tabSelected(it.label))
                        }
                        else -> onAction?.invoke(it)
                    }
                }
            }
            uiStructure.renderDynamicOverlay(pageDimensions,
                argument = tabsData,
                navController = navController,
                onAction = actionCallback)
        }
    }
}
