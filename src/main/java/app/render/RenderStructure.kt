package app.render

import androidx.compose.runtime.Composable
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/** Draws [structure] for one entry of a list: [data] is the entry, [state] the list's holder. */
@Composable
fun RenderStructure(
    structure: UIStructure,
    data: Any?,
    state: Any?,
    onClick: ((PendingMessage) -> Unit)?,
) = renderStructure(structure, data = data, state = state, onClick = onClick)
