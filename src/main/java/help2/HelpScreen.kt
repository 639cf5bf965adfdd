/*
 * Builds the help screen around a HelpViewModel that loads a help structure by id and exposes
 * state and navigation events. While the structure loads, only the language dropdown is shown.
 * Once it is loaded, the structure is rendered inside a scaffold whose top bar shows a title read
 * from the structure. Clicks in the rendered content go to a HelpActionHandler. Static content
 * events from the view model become navigation to a "static-content/<path>" route.
 */
package help2

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.subscription.originalFlow
import app.ui.theme.toUIStructure
import app.subscription.PageUtils
import app.ui.composables.topBarForAlignment
import app.ui.composables.LanguageDropdown
import app.ui.composables.navigateToError
import app.ui.structure.renderDynamicOverlay
import help.HelpNavigationEvent
import help.HelpState

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun HelpScreen(
    navController: NavHostController,
    structure: String
) {
    // On a network error the error screen is opened with a retry action that reloads this same
    // structure id through the view model. The view model outlives a recreated activity, so it is
    // handed this composition's onError, whose navController is the current one.
    val onError: (HelpViewModel) -> Unit = {
        navigateToError(navController = navController, action = LoadStructureAction(it, structure))
    }
    // The factory's callback applies only when a new view model is created. The assignment after
    // it runs on every recomposition, so an existing view model always holds the latest onError.
    val viewModel: HelpViewModel = viewModel<HelpViewModel>(
        factory = HelpViewModelFactory(structure, onError)
    ).also { it.onNetworkError = onError }
    // HelpState() is the value shown until the store emits, so the first frame uses the default
    // state.
    val helpState by viewModel.state.collectAsState(HelpState())
    // Holds the latest navigation event from the view model, or null before any has arrived.
    val helpNavigation by PageUtils.collectEventAsState(viewModel.originalFlow)
    var title by remember { mutableStateOf("") }


    if (helpState.isLoading) {
        LanguageDropdown()
    } else {
        // Keyed on the event, so the effect runs again each time a different event arrives. Only
        // NavigateToStaticContent navigates; for example, a path "faq" opens the route
        // "static-content/faq". All other events are ignored here.
        LaunchedEffect(helpNavigation) {
            helpNavigation?.let { event ->
                when (event) {
                    is HelpNavigationEvent.NavigateToStaticContent -> navController.navigate("static-content/${event.path}")
                    else -> {}
                }
            }
        }
        val uriHandler = LocalUriHandler.current
        Scaffold(
            topBar = {
                topBarForAlignment(
                    navController = navController,
                    label = title
                )
            },
            backgroundColor = MaterialTheme.colors.background
        ) {
            // When the state has no structure yet, the scaffold is left empty under the top bar.
            val helpStructure = helpState.structure?.toUIStructure()
            helpStructure?.let {
                // A missing customProperties or title entry, or a non-string value, makes
                // runCatching fall back to "". For example, {"customProperties":{"title":"Help"}}
                // gives "Help". Writing the title state here causes the top bar to recompose with
                // the new label.
                title = runCatching { helpStructure.data["customProperties"]!!.asJsonObject["title"].asString }.getOrDefault("")
                val activeContext = LocalContext.current as Activity


                // A new handler is built on each recomposition, so it always refers to the current
                // uriHandler and viewModel.
                renderDynamicOverlay(
                    structure = helpStructure,
                    horAlignment = PageUtils.horizontalAlignment(activeContext),
                    header = null,
                    actionHandler = HelpActionHandler(
                        uriHandler,
                        viewModel
                    ),
                    navController = navController
                )
            }
        }
    }
}
