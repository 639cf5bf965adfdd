/*
 * Renders a server-described UI structure in Compose, backed by a StructureViewModel that loads
 * the structure named in the params map. The composable obtains or reuses the view model, keeps
 * its error callback current and switches on the collected state. It shows a language dropdown
 * while loading. Once a response is present it renders the converted structure, with the name,
 * params and structure exposed through composition locals. Load failures reach the caller as an
 * event that starts the load again.
 */
package app.structure2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pages.UiDefaults
import app.ui.action.LoadArticleAction as CallbackEvent
import app.ui.composables.LanguageDropdown
import messages.PendingMessage as UiEvent
import app.ui.structure.renderSingleStructure as renderUiStructure
import app.ui.theme.SerializationUtils
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure

object StructureScreen {
@Composable
fun renderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    params: Any? = null,
    callback: ((UiEvent) -> Unit)? = null,
) {
    // params must be a non-null map holding a String under "name", or this cast or the name cast
    // below throws.
    val structureParams = params as Map<String, Any?>
    var boxModifier = modifier
    // On a failed load onError hands this view model to the caller inside a StructureLoadAction,
    // so invoking that event dispatches the load again. The view model outlives a recreated
    // activity, so it is handed this composition's onError, whose callback is the current one.
    val onError: (StructureViewModel) -> Unit = {
        callback?.invoke(CallbackEvent(StructureLoadAction(it, structureParams)))
    }
    // View models are keyed by the params' string form, so screens with equal params share one
    // instance and the factory runs only for a new key, while also reassigns the error callback on
    // every recomposition.
    val viewModel: StructureViewModel =
        viewModel<StructureViewModel>(
            key = structureParams.toString(),
            factory =
                StructureViewModelFactory(structureParams, onError),
        ).also { it.onNetworkError = onError }
    val state by viewModel.state.collectAsState()
    when {
        // While loading, only the language dropdown is shown.
        state.isLoading -> {
            LanguageDropdown()
        }
        !state.isLoading -> {
            val structureResponse = state.structureResponse
            // A finished load with no response renders nothing.
            if (structureResponse != null) {
                CompositionLocalProvider(
                    UiDefaults.hiddenProvider provides structureParams["name"] as String,
                    UiDefaults.emptySetProvider provides
                        runCatching {
                            structureParams["params"] as Map<String, Any?>
                        }.getOrNull(),
                    UiDefaults.fallbackProvider provides SerializationUtils.toUIStructure(structureResponse),
                ) {
                    val isScrollable =
                        UiStructureProperties.getScrollable(SerializationUtils.toUIStructure(structureResponse)) ?: false
                    if (isScrollable) {
                        boxModifier = modifier.then(Modifier.fillMaxSize())
                    }
                    Box(
                        modifier = boxModifier,
                    ) {
                        // The inner render receives the original modifier, not boxModifier,
                        // together with the full state and callback.
                        renderUiStructure(SerializationUtils.toUIStructure(structureResponse), modifier, state, callback)
                    }
                }
            }
        }
    }
}
}
