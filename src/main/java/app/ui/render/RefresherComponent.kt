/*
 * Loads a UI structure by name and renders its first substructure. The name comes from the
 * "structure-name" custom property, and paramStateSource fetches it. StructureStateUpdater stores
 * each retrieved result in remembered state, which triggers recomposition.
 */
package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.pages.LocalParamStateSource
import app.pages.UiStructureProperties
import messages.PendingMessage
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun RefreshComponent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onPendingMessage: ((PendingMessage) -> Unit)? = null
) {
    // Nothing is rendered when the name is missing or cannot be read
    val structureName = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.get("structure-name")?.asString
            ?: return
    }.getOrElse { return }
    val paramStateSource = LocalParamStateSource.current

    val structureState = remember { mutableStateOf<UIStructure?>(null) }
    // The effect is keyed on Unit, so the fetch starts once and is not restarted when structure
    // changes.
    LaunchedEffect(Unit) {
        paramStateSource?.fetchWithParams(structureName, emptyMap())?.collect(
            StructureStateUpdater(structureState)
        )
    }

    // Nothing is rendered until a Retrieved result with at least one substructure arrives.
    val s = structureState.value?.substructures?.firstOrNull() ?: return
    renderStructure(s, data = key, onEvent = onPendingMessage)
}
