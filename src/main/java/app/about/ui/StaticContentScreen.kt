/*
 * Renders a screen for a static content structure. It gets or creates a StaticContentViewModel,
 * collects its state, and shows a LanguageDropdown on error. Otherwise it shows a Scaffold whose
 * body renders the structure as a dynamic overlay. The top bar shows a title taken from the first
 * substructure. That title sits in saveable state that the body writes and the top bar reads.
 * Network errors lead to navigateToError with a RetryClickHandler that reloads the same structure.
 */
package app.about.ui

import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.subscription.renderingContext as rendererContext
import app.ui.composables.LanguageDropdown
import app.ui.composables.centeredTopBar
import app.ui.composables.navigateToError
import app.ui.structure.renderDynamicOverlay
import app.ui.theme.toUIStructure
import store.StaticContentState

@Composable
fun Content(
    navController: NavController,
    structure: String,
) {
    // An existing view model for this owner is reused, so structure applies only when it is first
    // created. It outlives a recreated activity, so it is handed this composition's onError, whose
    // navController is the current one.
    val onError: (StaticContentViewModel) -> Unit = {
        navigateToError(navController, RetryClickHandler(it, structure))
    }
    val vm =
        viewModel<StaticContentViewModel>(
            factory =
                StaticContentViewModelFactory(
                    structure,
                    onNetworkError = onError,
                ),
        ).also { it.onNetworkError = onError }
    // The first composition shows a default StaticContentState until the view model's flow
    // supplies its value.
    val state by vm.uiState.collectAsState(StaticContentState())
    // The title starts empty and survives activity recreation.
    val title = rememberSaveable(init = EmptyTitleProvider.INSTANCE)
    if (state.error) {
        LanguageDropdown()
    } else {
        Scaffold(
            content = {
                val uiStructure = state.structure?.toUIStructure()
                if (uiStructure != null) {
                    // If the substructure list is empty, the body stays empty and the title keeps
                    // its last value.
                    if (uiStructure.substructures.isNotEmpty()) {
                        // Only the first substructure's title entry is read. When asString gives
                        // null, the title becomes empty. Writing title.value recomposes the top
                        // bar with the new label.
                        val asString = uiStructure.substructures[0].data["title"].asString
                        title.value = asString ?: ""
                        // The cast throws ClassCastException if the composition's context is not
                        // an Activity.
                        val activity = LocalContext.current as Activity
                        // Actions raised by the overlay are dropped through NoOpConsumer.
                        renderDynamicOverlay(
                            structure = uiStructure,
                            renderer = rendererContext(activity),
                            state = null,
                            onAction = NoOpConsumer.INSTANCE,
                            navController = navController,
                        )
                    }
                }
            },
            topBar = {
                centeredTopBar(
                    navController = navController,
                    label = title.value,
                )
            },
            backgroundColor = MaterialTheme.colors.background,
        )
    }
}
